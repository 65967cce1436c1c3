package com.belrevex.open.fastaccess.channel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrevex.open.fastaccess.channel.callback.CommonCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.PayProduct;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.impl.fastaccess.FASTACCESSChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.impl.fastaccess.FASTACCESSSplashActivity;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.PreferencesUtils;
import com.belrevex.sdk.activity.FastAccessLoginActivity;
import com.belrevex.sdk.activity.FastAccessNotifyActivity;
import com.belrevex.sdk.common.Constants;
import com.belrevex.sdk.common.RStrings;
import com.belrevex.stub.server.AccessServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.belrevex.open.fastaccess.channel.util.LoginControlUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;

/** The FASTACCESS test channel's jobs, called the way a front calls FastSdk. */
@RunWith(RobolectricTestRunner.class)
public class FastAccessChannelTest {

    static String initResult;
    static final List<String> events = new ArrayList<String>();
    AccessServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new AccessServer(18600);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FastAccessTestChannel.use(activity);
        if (initResult == null) {
            FastSdk.onCreate(activity, new InitCallback() {
                public void onInitSuccess(String initParams) { initResult = "success:" + initParams; }
                public void onInitFail(String message) { initResult = "fail:" + message; }
            });
            ShadowLooper.idleMainLooper();
            Intent splash = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(FASTACCESSSplashActivity.class.getName(), splash.getComponent().getClassName());
            Activity splashActivity = Robolectric.buildActivity(FASTACCESSSplashActivity.class, splash).setup().get();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(splashActivity.isFinishing());
            FastSdk.onActivityResult(activity, 2, shadowOf(splashActivity).getResultCode(), null);
            ShadowLooper.idleMainLooper();
        }
        FastSdk.onCreate(activity);
        FastSdk.setLoginCallback(new com.belrevex.open.fastaccess.channel.callback.LoginCallback() {
            public void onLoginFailed(String description) { events.add("loginFailed:" + description); }
            public void onLoginSuccess(UserLoginResponse userInfo) { events.add("loginSuccess:" + userInfo.getUid()); }
            public void onLogout(Object... params) { events.add("logout:" + Arrays.toString(params)); }
        });
        events.clear();
    }

    @After
    public void tearDown() throws Exception {
        FastAccessTestChannel.release();
        server.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.call());
    }

    static Callable<Boolean> hasEvent() {
        return new Callable<Boolean>() {
            public Boolean call() { return !events.isEmpty(); }
        };
    }

    static void click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    static void loggedIn() {
        UserLoginResponse user = new UserLoginResponse();
        user.setUid(10001L);
        user.setAccessToken("token");
        user.setChannel("FASTACCESS");
        user.setChannelUid("u1");
        AbstractChannelInterfaceImpl.userLoginResponse = user;
    }

    @Test
    public void initEndsInSuccessAfterTheSplash() {
        assertEquals("success:null", initResult);
        assertEquals("v2.7", FastSdk.getSdkVersion());
    }

    @Test
    public void unionInitStopsAtTheHostCheck() throws Exception {
        BuildPackageInfo single = AbstractChannelInterfaceImpl.buildPackageInfo;
        FASTACCESSChannelInterfaceImpl channel = FASTACCESSChannelInterfaceImpl.hcii;
        try {
            ChannelInterface union = new ChannelInterfaceProxyUnion(new FASTACCESSChannelInterfaceImpl(
                    com.alibaba.fastjson.JSON.parseObject(Constants.defaultJsonConfig, BuildPackageInfo.class)));
            union.onCreate(activity, new InitCallback() {
                public void onInitSuccess(String initParams) { events.add("success"); }
                public void onInitFail(String message) { events.add("fail:" + message); }
            });
            waitFor(hasEvent());
            assertEquals("fail:" + RStrings.get("Key_Network_Error"), events.get(0));
            assertNull(server.lastRequest("/login/getInitConfig.hl"));
        } finally {
            AbstractChannelInterfaceImpl.buildPackageInfo = single;
            FASTACCESSChannelInterfaceImpl.hcii = channel;
        }
    }

    @Test
    public void loginOpensTheLoginPageWhoseRequestStopsAtTheHostCheck() throws Exception {
        FastSdk.login(activity, "param");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FastAccessLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18600/access/login/login.hl", intent.getStringExtra("url"));
        Activity login = Robolectric.buildActivity(FastAccessLoginActivity.class, intent).setup().get();
        click(login.getWindow().getDecorView(), "登录");
        waitFor(hasEvent());
        assertTrue(events.get(0), events.get(0).startsWith("loginFailed:host illegal"));
        assertTrue(login.isFinishing());
    }

    // Behind the host check: each answer of the login page makes its player the user of later calls.
    @Test
    public void theLoginPagesAnswerMakesItsPlayerTheUserOfLaterCalls() throws Exception {
        forgetLoginTries(); // the logins of the tests before
        answerLoginPage(61007L);
        FastSdk.logout(activity, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answerLoginPage(80455L);
        forgetLoginTries();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return events.size() == 3; }
        });
        assertEquals(Arrays.asList("loginSuccess:61007", "logout:[登出SDK]", "loginSuccess:80455"), events);
        assertEquals(Long.valueOf(80455L), AbstractChannelInterfaceImpl.userLoginResponse.getUid());
    }

    // The login page keeps the player's name for the next login, not the password.
    @Test
    public void theLoginPageKeepsTheNameButNotThePassword() throws Exception {
        forgetLoginTries();
        answerLoginPage(61008L);
        forgetLoginTries();
        assertEquals("player61008", PreferencesUtils.getString(activity, FASTACCESSChannelInterfaceImpl.SP_LOGIN_UN_KEY));
        assertNull(PreferencesUtils.getString(activity, FASTACCESSChannelInterfaceImpl.SP_LOGIN_PWD_KEY));
    }

    /** The player logs in on the login page, which gets the server's answer to login.hl. */
    void answerLoginPage(long uid) throws Exception {
        FastSdk.login(activity, "param");
        Activity login = Robolectric.buildActivity(FastAccessLoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Constructor<?> answer = Class.forName(FastAccessLoginActivity.class.getName() + "$2").getDeclaredConstructors()[0]; // login()'s AsyncHttpResponse
        answer.setAccessible(true);
        ((AsyncHttpResponse) answer.newInstance(login, "player" + uid)).getMsg(1, "{\"code\":\"SUCCESS\",\"value\":{\"uid\":" + uid
                + ",\"accessToken\":\"token-" + uid + "\",\"channel\":\"FASTACCESS\",\"channelUid\":\"player" + uid + "\"}}");
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutAndSwitchAccountAskFirst() {
        FastSdk.logout(activity, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FastSdk.getChannelInterface().switchAccount(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("logout:[登出SDK]"), events);
    }

    @Test
    public void payValidatesTheOrderAndReportsThePayPageResult() throws Exception {
        loggedIn();
        FastSdk.pay(activity, new PayParams("gem", 6, "cb1"), new PayCallback() {
            public void onSuccess(String orderId) { events.add("paid:" + orderId); }
            public void onFail(String message) { events.add("fail:" + message); }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return server.lastRequest("/validate_belrevex.hl") != null && shadowOf(activity).peekNextStartedActivity() != null; }
        });
        assertEquals("gem", server.lastRequest("/validate_belrevex.hl").param("itemName"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FastAccessNotifyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6, intent.getIntExtra("amount", 0));
        Activity notify = Robolectric.buildActivity(FastAccessNotifyActivity.class, intent).setup().get();
        click(notify.getWindow().getDecorView(), "支付成功");
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("paid:") && events.get(0).contains("FA1-"));
    }

    // The game's callback info, & and = included, reaches the charge server whole: the order check and the saved callback info.
    @Test
    public void callbackInfoWithAmpersandAndEqualsReachesTheServerWhole() throws Exception {
        loggedIn();
        PayParams order = new PayParams("gem", 6, "role=r1&zone=7");
        AbstractChannelInterfaceImpl channel = ((ChannelInterfaceProxy) FastSdk.getChannelInterface()).actualImpl;
        channel.pay(activity, order, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return server.lastRequest("/validate_belrevex.hl") != null; }
        });
        assertTrue(server.lastRequest("/validate_belrevex.hl").param("callBackInfo").endsWith("|||role=r1&zone=7"));
        new URL(server.getBaseUrl() + "/charge/saveCallbackInfo.hl?id=O-1" + channel.getSaveCallbackExInfo(order, false)).openStream().close();
        assertTrue(server.lastRequest("/saveCallbackInfo.hl").param("callbackInfo").endsWith("|||role=r1&zone=7"));
    }

    @Test
    public void proxyPayRefusesBadOrders() throws Exception {
        PayCallback callback = new PayCallback() {
            public void onSuccess(String orderId) { events.add("paid"); }
            public void onFail(String message) { events.add("fail:" + message); }
        };
        StringBuilder longInfo = new StringBuilder();
        for (int i = 0; i < 201; i++) {
            longInfo.append('x');
        }
        FastSdk.pay(activity, new PayParams("gem", 6, longInfo.toString()), callback);
        FastSdk.pay(activity, new PayParams("gem&1", 6, "cb"), callback);
        Thread.sleep(5000);
        FastSdk.pay(activity, new PayParams("gem", 6, "cb"), callback);
        FastSdk.pay(activity, new PayParams("gem", 6, "cb"), callback);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("fail:", "fail:", "fail:" + RStrings.get("Key_Opt_Freq")), events);
    }

    @Test
    public void exitOffersBothWays() {
        final List<String> exits = new ArrayList<String>();
        FastSdk.exit(activity, null, new ExitCallback() {
            public void onExitSuccess(String message) { exits.add("exit:" + message); }
            public void onCustomExit(String message) { exits.add("custom:" + message); }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getWindow().getDecorView(), "模拟渠道无自己的退出界面");
        click(dialog.getWindow().getDecorView(), "模拟渠道有自己的退出界面");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("custom:自定义退出代码", "exit:渠道退出成功"), exits);
    }

    @Test
    public void roleDataIsSavedAndShown() throws Exception {
        loggedIn();
        Map<String, String> data = new HashMap<String, String>();
        data.put("ACTION", "3");
        data.put("ROLE_ID", "r1");
        data.put("ROLE_NAME", "hero");
        data.put("ZONE_ID", "7");
        FastSdk.setUserExtData(activity, data);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return ShadowAlertDialog.getLatestAlertDialog() != null; }
        });
        TextView shown = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertTrue(shown.getText().toString().contains("ACTION=创建角色"));
        assertTrue(shown.getText().toString().contains("ZONE_NAME=1区"));
    }

    @Test
    public void serverListThenSelectServer() throws Exception {
        loggedIn();
        final List<ServerInfos> lists = new ArrayList<ServerInfos>();
        FastSdk.getServerList(activity, "1.0", new GetServerListCallback() {
            public void onSuccess(ServerInfos serverInfos) { lists.add(serverInfos); }
            public void onFail(String errorCode, String errorMsg) { events.add("fail:" + errorCode); }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return !lists.isEmpty() || !events.isEmpty(); }
        });
        String serverId = lists.get(0).getServerList().get(1).getServerId();
        SelectServerCallback select = new SelectServerCallback() {
            public void onSuccess() { events.add("selected"); }
            public void onFail(String errorCode, String errorMsg) { events.add("fail:" + errorCode); }
        };
        FastSdk.selectServer(activity, "no-such-server", select);
        FastSdk.selectServer(activity, serverId, select);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return events.size() == 2; }
        });
        assertEquals(Arrays.asList("fail:serverId not exist", "selected"), events);
        assertEquals(serverId, server.lastRequest("/server/selectServer.hl").param("serverId"));
    }

    @Test
    public void specialFunctionsProductsShareReportAndLanguages() {
        CommonCallback callback = new CommonCallback() {
            public void process(int method, boolean success, Object... params) { events.add(method + ":" + success + ":" + params[0]); }
        };
        Map<String, String> json = new HashMap<String, String>();
        FastSdk.invokeSpecialFunction(100, json, callback);
        FastSdk.invokeSpecialFunction(101, json, callback);
        assertTrue(events.get(0).startsWith("100:true:[") && events.get(0).contains("com.belrevex.google.1"));
        assertEquals("101:true:true", events.get(1));

        final List<PayProduct> products = new ArrayList<PayProduct>();
        FastSdk.getChannelInterface().getProductInfo(Arrays.asList("a", "b"), new ProductCallback() {
            public void onProductInfo(List<PayProduct> list) { products.addAll(list); }
            public void onFail(String description) { }
        });
        assertEquals("setItemId-1", products.get(1).getItemId());

        FastSdk.getChannelInterface().facebookShare(FacebookShareType.LINK, "http://127.0.0.1/x", new FacebookShareCallback() {
            public void onSuccess(String jsonDescription) { events.add("shared:" + jsonDescription); }
            public void onError(String message) { }
            public void onCancel() { }
        });
        assertEquals("shared:sucess-111", events.get(2));

        assertTrue(FastSdk.getChannelInterface().getSupportLanguages(activity).containsKey("L1"));
        assertTrue(FastSdk.getChannelInterface().switchLanguage(activity, "L2"));
        assertFalse(FastSdk.getChannelInterface().switchLanguage(activity, "xx"));
    }

    @Test
    public void loginRateLimitRefusesTheFourthTryInTenSeconds() throws Exception {
        boolean refused = false;
        for (int i = 0; i < 4 && !refused; i++) {
            refused = !LoginControlUtil.check();
        }
        assertTrue(refused);
        forgetLoginTries();
    }

    /** Leaves no tries counted for the other login tests. */
    public static void forgetLoginTries() throws Exception {
        Field set = LoginControlUtil.class.getDeclaredField("set");
        set.setAccessible(true);
        for (Object data : (Set<?>) set.get(null)) {
            Field queue = data.getClass().getDeclaredField("queue");
            queue.setAccessible(true);
            ((Queue<?>) queue.get(data)).clear();
        }
    }

    @Test
    public void channelClassNameAndUrlsFromTheConfig() {
        BuildPackageInfo info = com.alibaba.fastjson.JSON.parseObject(com.belrevex.sdk.common.Constants.defaultJsonConfig, BuildPackageInfo.class);
        assertEquals("com.belrevex.open.fastaccess.channel.impl.fastaccess.FASTACCESSChannelInterfaceImpl", info.getChannelInterfaceImplClassName());
        info.getChannelInfo().setChannel("360");
        assertEquals("com.belrevex.open.fastaccess.channel.impl._360._360ChannelInterfaceImpl", info.getChannelInterfaceImplClassName());
        info.setAccessOpenApiUrl("http://127.0.0.1:18600/access/");
        assertEquals("http://127.0.0.1:18600/access", info.getAccessOpenApiUrl());
    }

    @Test
    public void returnValueCodes() {
        ReturnValue<?> ok = com.alibaba.fastjson.JSON.parseObject("{\"code\":\"SUCCESS\",\"value\":1}", ReturnValue.class);
        ReturnValue<?> maintaining = com.alibaba.fastjson.JSON.parseObject("{\"code\":\"MAINTAINING\",\"desc\":\"m\"}", ReturnValue.class);
        assertTrue(ok.isSuccess());
        assertFalse(maintaining.isSuccess());
        assertEquals("m", maintaining.getDesc());
    }
}
