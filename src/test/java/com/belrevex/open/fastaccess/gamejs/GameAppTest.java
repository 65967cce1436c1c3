package com.belrevex.open.fastaccess.gamejs;

import static com.fentato.sdk.core.TYRSDKTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.js.application.JSApplication;
import com.belrevex.open.fastaccess.js.bean.JsConfig;
import com.belrevex.open.fastaccess.js.util.Tool;
import com.belrevex.open.fastaccess.js.widget.GoogleWebView;
import com.belrevex.sdk.common.RStrings;
import com.belrevex.stub.server.TyServer;
import com.fentato.sdk.core.TYRSplashActvity;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The H5 game app's jobs, each started from the page (its calls to AccessSDKJS) with the app started as Android
 * starts it (GameApp), on the app's channel fuyu: Melretec with its Maba plugin over the TYR layer and the TY SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    private GameApp game;

    @Before
    public void setUp() throws Exception {
        game = new GameApp();
    }

    @After
    public void tearDown() {
        game.stop();
    }

    @Test
    public void theLauncherShowsTheSplashThenTheGameScreenWithThePage() {
        assertTrue(game.app instanceof JSApplication);
        assertTrue(logged(" onViewInitFinished is false")); // the application's X5 init ran
        assertTrue(game.splash instanceof TYRSplashActvity);
        ViewGroup splashRoot = (ViewGroup) ((ViewGroup) game.splash.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((ImageView) splashRoot.getChildAt(0)).getDrawable() instanceof BitmapDrawable);

        game.startGame();
        assertTrue(game.splash.isFinishing());
        assertEquals("file:///android_asset/FastSdk/belrevex_sdk.html", shadowOf(game.web).getLastLoadedUrl());
        assertTrue(game.web.getSettings().getJavaScriptEnabled());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.main.getRequestedOrientation());
        assertTrue(game.main.findViewById(game.id("belrevex_back")).getBackground() instanceof BitmapDrawable);
        assertEquals(0f, game.web.getAlpha(), 0); // the splash stays until the page calls doInitSDK
        game.page.doInitSDK("initFn", "loginFn", "payFn");
        GameApp.idle(0);
        assertEquals(1f, game.web.getAlpha(), 0);
    }

    @Test
    public void initReachesThePageThroughMelretecMabaAndTheTyServer() {
        game.startPage();
        assertEquals("javascript:initFn('success','null')", shadowOf(game.web).getLastEvaluatedJavascript());
        assertTrue(game.melretec.lastRequest("/init").signOk);
        assertTrue(TYAppService.sIsInitSuccess);
        assertEquals("1001", TYAppService.appid);
        assertEquals("tyclient", game.ty.lastRequest("sdk.init").data.getString("client_id"));
    }

    @Test
    public void loginSignsInToTyAndMeetsTheHostCheckThenBehindItTheUserReachesThePage() throws Exception {
        game.startPage();
        assertTrue(game.login("login" + System.nanoTime()).startsWith("loginFn('loginFailed',"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("code:5"));
        assertEquals(TYAppService.small_mem_id, game.melretec.lastRequest("/bind").params.get("channel_uid"));
        assertEquals(TYAppService.token, game.melretec.lastRequest("/bind").params.get("channel_token"));

        UserLoginResponse user = user();
        user.setNickName("O'Neil \"Ace\" \\\n2"); // quotes, a backslash and a newline reach the page as they are
        user.setExtendInfo(new HashMap<String, Object>());
        Field callback = AbstractChannelInterfaceImpl.class.getDeclaredField("loginCallback2");
        callback.setAccessible(true);
        ((LoginCallback) callback.get(game.channel())).onLoginSuccess(user);
        String call = game.awaitPage("loginFn");
        assertTrue(call, call.startsWith("loginFn('loginSuccess','{") && call.endsWith("}')"));
        // the page's script reads the string literal
        JSONObject received = JSON.parseObject((String) JSON.parse(call.substring("loginFn('loginSuccess',".length(), call.length() - 1)));
        assertEquals(user.getNickName(), received.getString("nickName"));
        assertEquals(10001L, received.getLongValue("uid"));
        assertEquals("1001_7", received.getString("channelUid"));
        assertEquals("{\"logininfo\":\"\"}", received.getString("extendInfo"));
    }

    @Test
    public void logoutIsConfirmedInTyAndReachesThePage() throws Exception {
        game.startPage();
        game.login("out" + System.nanoTime());
        String token = TYAppService.token;
        game.page.logout("{}");
        GameApp.idle(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("loginFn('logout','[\"\"]')", game.awaitPage("loginFn"));
        assertEquals(token, game.ty.lastRequest("usercenter.loginout").data.getString("token"));
        assertEquals("", TYAppService.token);
    }

    @Test
    public void payMeetsTheHostCheckThenBehindItOrdersFromMelretecAndTheTyPayScreensAnswerReachesThePage() throws Exception {
        game.startPage();
        game.login("pay" + System.nanoTime());
        game.page.pay("1", "gem", "600", "cb1", "{}");
        assertEquals("payFn('fail','" + RStrings.get("Key_Network_Error") + "')", game.awaitPage("payFn"));

        Method saved = game.channel().getClass().getDeclaredMethod("onSaveCallbackInfoSuccess", Context.class, String.class, PayParams.class);
        saved.setAccessible(true);
        saved.invoke(game.channel(), game.main, "fuyu-order-1", new PayParams("gem", 600, "cb1"));
        Intent payScreen = null;
        for (int i = 0; i < 250 && payScreen == null; i++) {
            GameApp.idle(20);
            payScreen = shadowOf(game.main).getNextStartedActivity();
        }
        assertEquals(TYActivity.class.getName(), payScreen.getComponent().getClassName());
        TYPayParam pay = (TYPayParam) payScreen.getSerializableExtra(TYActivity.EXTRA_PAY_PARAM);
        assertEquals(6.0, pay.money, 0);
        assertEquals("mel-fuyu-order-1", pay.attach);
        assertEquals("fuyu-order-1", game.melretec.lastRequest("/order").params.get("cp_oid"));

        ActivityController<TYActivity> screen = Robolectric.buildActivity(TYActivity.class, payScreen).setup();
        TYActivity ty = screen.get();
        await(() -> ty.findViewById(Ry.id.tysdkn_rl_pay_page).getVisibility() == View.VISIBLE);
        ty.findViewById(Ry.id.tysdkn_game_pay_no_land_topay).performClick(); // Alipay, the first way; the user cancels
        assertEquals("payFn('fail','支付失败')", game.awaitPage("payFn"));
        assertEquals("mel-fuyu-order-1", game.ty.lastRequest("usercenter.paygame").data.getString("attach"));
        assertTrue(ty.isFinishing());
        screen.destroy();
    }

    @Test
    public void exitAsksTheMabaConfirmAndCancellingKeepsTheGame() {
        game.startPage();
        game.page.exit("{}", "exitFn");
        GameApp.idle(100);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗", shadowOf(exit).getTitle());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // confirming ends the process
        GameApp.idle(0);
        assertFalse(exit.isShowing());
        assertFalse(game.main.isFinishing());
    }

    @Test
    public void roleDataBehindTheHostCheckIsUploadedToTheTyServer() throws Exception {
        game.startPage();
        game.login("role" + System.nanoTime());
        AbstractChannelInterfaceImpl.userLoginResponse = user();
        game.page.setUserExtData("{\"ACTION\":\"ACTION_ENTER_SERVER\",\"ROLE_ID\":\"r1\",\"ROLE_NAME\":\"hero\",\"ROLE_LEVEL\":\"3\",\"ZONE_ID\":\"101\",\"ZONE_NAME\":\"S1\"}");
        JSONObject upload = awaitUpload(1).data;
        assertEquals("JOIN_SERVER", upload.getString("type"));
        assertEquals("hero", upload.getString("rolename"));
        assertEquals("101", upload.getString("zoneid"));
        assertEquals(TYAppService.token, upload.getString("token"));
    }

    @Test
    public void serverListBehindTheHostCheckIsTheServersOfThePagesVersion() {
        game.startPage();
        AbstractChannelInterfaceImpl.userLoginResponse = user();
        JSONObject servers = JSON.parseObject(game.page.getServerList("1.0"));
        assertEquals(3, servers.getJSONArray("serverList").size());
        assertEquals("server 1 of product 1, version 1.0", servers.getJSONArray("serverList").getJSONObject(0).getString("description"));
        assertEquals("token-1", game.access.lastRequest("/server/getServerList.hl").param("accessToken"));
    }

    @Test
    public void fuyuHasNoSpecialFunctionsTheCallIsNotAnswered() {
        game.startPage();
        String last = shadowOf(game.web).getLastEvaluatedJavascript();
        game.page.invokeSpecialFunction("1", "{}", "specialFn");
        GameApp.idle(100);
        assertTrue(FastSdk.getChannelInterface().getSpecialFunctionCodes().isEmpty());
        assertSame(last, shadowOf(game.web).getLastEvaluatedJavascript());
    }

    @Test
    public void fuyuHasNoAccountManage() {
        game.startPage();
        assertFalse(game.page.hasAccountManage());
        game.page.accountManage();
        GameApp.idle(100);
        assertNull(shadowOf(game.main).getNextStartedActivity());
    }

    @Test
    public void versionsAndTheDeviceId() {
        game.startPage();
        shadowOf((TelephonyManager) game.main.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("867530900000001");
        assertEquals(FastSdk.getSdkVersion(), game.page.getSdkVersion());
        assertEquals("1.1.0", game.page.getVersion());
        assertEquals("867530900000001", game.page.getUDID());
    }

    @Test
    public void toastLogOpenUrlRemoveSplashAndKillApp() {
        game.startGame();
        game.page.removeSplash();
        GameApp.idle(0);
        assertEquals(1f, game.web.getAlpha(), 0);
        game.page.toast("hello");
        assertEquals("\"hello\"", ShadowToast.getTextOfLatestToast());
        game.page.log("page", "a line from the page");
        assertTrue(logged("log=>code:page,msg:a line from the page"));
        game.page.openUrl("file:///android_asset/FastSdk/gameInfo.json");
        assertEquals("file:///android_asset/FastSdk/gameInfo.json", shadowOf(game.web).getLastLoadedUrl());
        game.page.killApp();
        assertTrue(shadowOf(game.web).wasClearHistoryCalled());
        assertTrue(game.main.isFinishing());
    }

    @Test
    public void lifeCycleAndBackKeyReachThePage() {
        game.startPage();
        game.page.setLifeCallBack("lifeFn");
        game.controller.pause().stop();
        assertEquals("lifeFn('onBackground')", game.awaitPage("lifeFn"));
        game.controller.restart().start().resume();
        assertEquals("lifeFn('onForeground')", game.awaitPage("lifeFn"));
        game.page.setKeyBackPressedCallBack("backFn");
        game.main.onBackPressed();
        assertEquals("backFn()", game.awaitPage("backFn"));
    }

    // The page's actions: ACTION_CREATE_ROLE, ACTION_ENTER_SERVER, ACTION_LEVEL_UP -> 3, 1, 2 (Maba: CREATE_ROLE,
    // JOIN_SERVER, UPGRADE); FastSdk's own codes pass as they are; other actions are no role data for the channel.
    @Test
    public void setUserExtDataMapsThePagesActionsToFastSdksCodes() throws Exception {
        game.startPage();
        game.login("actions" + System.nanoTime());
        AbstractChannelInterfaceImpl.userLoginResponse = user();
        for (String action : new String[]{"ACTION_CREATE_ROLE", "ACTION_ENTER_SERVER", "ACTION_LEVEL_UP", "2", "ACTION_OTHER"}) {
            game.page.setUserExtData("{\"ACTION\":\"" + action + "\",\"ROLE_ID\":\"r1\",\"ROLE_NAME\":\"hero\",\"ZONE_ID\":\"1\"}");
        }
        awaitUpload(4);
        GameApp.idle(300);
        List<String> types = new ArrayList<>();
        for (TyServer.Request r : game.ty.getRequests()) {
            if (r.action.equals("sdk.uploadmemberinfo")) {
                types.add(r.data.getString("type"));
            }
        }
        Collections.sort(types); // each goes its own way through the host check
        assertEquals("[CREATE_ROLE, JOIN_SERVER, UPGRADE, UPGRADE]", types.toString());
    }

    // gameInfo.json: an empty gameUrl gives the SDK's page, webViewType "chrome" the system WebView (JavaScript on in
    // either); the orientation names, none or an unknown one giving sensor landscape.
    @Test
    public void gameInfoGivesThePageTheWebViewAndTheOrientation() throws Exception {
        JsConfig config = Tool.getJsConfig(game.app);
        String url = config.getGameUrl();
        try {
            config.setGameUrl("");
            config.setWebViewType("chrome");
            game.startGame();
            assertTrue(game.web instanceof GoogleWebView);
            assertTrue(game.web.getSettings().getJavaScriptEnabled());
            assertEquals(Tool.demoUrl, shadowOf(game.web).getLastLoadedUrl());

            Method orientation = MainActivity.class.getDeclaredMethod("initOrientation");
            orientation.setAccessible(true);
            String[] names = {"portrait", "sensor", "", "unknown"};
            int[] expected = {ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE};
            for (int i = 0; i < names.length; i++) {
                config.setScreenOrientation(names[i]);
                orientation.invoke(game.main);
                assertEquals(names[i], expected[i], game.main.getRequestedOrientation());
            }
        } finally {
            config.setScreenOrientation("landscape");
            config.setGameUrl(url);
            config.setWebViewType("");
        }
    }

    // gameInfo.json that cannot be read: the game screen warns of it instead of crashing.
    @Test
    public void anUnreadableGameInfoIsWarnedOf() throws Exception {
        JsConfig config = Tool.getJsConfig(game.app);
        Field gameInfo = MainActivity.class.getDeclaredField("gameInfo");
        Field jsConfig = Tool.class.getDeclaredField("jsConfig");
        gameInfo.setAccessible(true);
        jsConfig.setAccessible(true);
        gameInfo.set(null, null);
        jsConfig.set(null, null);
        try {
            ActivityController<NoGameInfo> screen = Robolectric.buildActivity(NoGameInfo.class).setup();
            game.grantAskedPermissions(screen.get());
            assertTrue(ShadowToast.showedToast("初始失败，请关闭游戏后重新启动"));
            screen.pause().stop().destroy();
        } finally {
            gameInfo.set(null, config);
            jsConfig.set(null, config);
        }
    }

    /** The game activity whose first asset read, gameInfo.json's, finds nothing. */
    public static class NoGameInfo extends MainActivity {
        private boolean read;

        @Override
        public AssetManager getAssets() {
            AssetManager assets = read ? super.getAssets() : Resources.getSystem().getAssets();
            read = true;
            return assets;
        }
    }

    // A result that comes before the page's doInitSDK waits for it; login and logout need the login function, pay the pay function.
    @Test
    public void callsWaitForThePagesFunctions() {
        game.startGame();
        game.page.login("{}");
        assertEquals("\"尚未初始化，无法登陆\"", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            GameApp.idle(20); // the init result and the TY notice after it come before the page asks
        }
        game.page.doInitSDK("initFn", "loginFn", "");
        assertEquals("initFn('success','null')", game.awaitPage("initFn"));
        game.page.pay("1", "gem", "600", "cb1", "{}");
        assertEquals("\"尚未初始化，无法支付\"", ShadowToast.getTextOfLatestToast());
        game.page.logout("{}");
        GameApp.idle(100);
        assertEquals("退出登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void networkChangesReachTheReceiverTheManifestDeclares() {
        ShadowToast.reset();
        game.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        GameApp.idle(0);
        assertNull(ShadowToast.getTextOfLatestToast()); // connected: nothing to tell
        shadowOf((ConnectivityManager) game.app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        game.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        GameApp.idle(0);
        assertEquals("网络状况不佳，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    private TyServer.Request awaitUpload(int count) {
        for (int i = 0; i < 250; i++) {
            int n = 0;
            for (TyServer.Request r : game.ty.getRequests()) {
                n += r.action.equals("sdk.uploadmemberinfo") ? 1 : 0;
            }
            if (n >= count) {
                return game.ty.lastRequest("sdk.uploadmemberinfo");
            }
            GameApp.idle(20);
        }
        throw new AssertionError("no role data uploaded");
    }

    private static UserLoginResponse user() {
        UserLoginResponse user = new UserLoginResponse();
        user.setUid(10001L);
        user.setAccessToken("token-1");
        user.setChannel("fuyu");
        user.setChannelUid("1001_7");
        return user;
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
