package com.melretec.manba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrevex.open.fastaccess.gamejs.GameApp;
import com.fentato.sdk.TYRUtils;
import com.fentato.sdk.bean.TYRLoginBean;
import com.fentato.sdk.bean.TYRPayBean;
import com.fentato.sdk.cb.TYRSDKListener;
import com.fentato.sdk.core.TYRSDK;
import com.fentato.sdk.core.TYRSDKTest;
import com.melretec.MelretecOrderData;
import com.melretec.MelretecSDK;
import com.melretec.callback.MelretecLoginResult;
import com.melretec.callback.MelretecPaymentResult;
import com.melretec.callback.OnMelretecInitCallback;
import com.melretec.callback.OnMelretecLoginCallback;
import com.melretec.callback.OnMelretecLogoutCallback;
import com.melretec.callback.OnMelretecPayCallback;
import com.melretec.callback.OnMelretecSwitchAccountCallback;
import com.melretec.utils.MelretecSdkConfig;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.event.SwitchUserEvent;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The TY SDK's jobs as the app's page reaches them through fuyu, Melretec and its Maba plugin (the app's Melretec
 * config selects Maba), and the codes Maba's TYR listener turns into Melretec's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class MelretecMabaSDKTest {
    private GameApp game;

    @Before
    public void setUp() throws Exception {
        game = new GameApp();
        game.startPage();
    }

    @After
    public void tearDown() {
        game.stop();
    }

    @Test
    public void initFetchesTheTyNoticesOntoTheGameScreen() {
        assertTrue(GameApp.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("[欢迎来到游戏 1001]"));
        for (int i = 0; i < 250 && !(GameApp.texts(game.main.findViewById(android.R.id.content)).contains("[今晚 20:00 停服维护]")
                && game.ty.lastRequest("sdk.getFloatPushMessages") != null && TYAppService.hasnewnotice); i++) {
            GameApp.idle(20);
        }
        assertTrue(GameApp.texts(game.main.findViewById(android.R.id.content)).contains("[今晚 20:00 停服维护]"));
        assertTrue(TYAppService.hasnewnotice);
        assertTrue(TYRUtils.getIsBlockNewMsgTime(game.main, "newMsgMsgTime") > 0);
    }

    @Test
    public void switchingAccountInTyLogsThePageOutThenTheNextLoginValidatesTheNewAccount() throws Exception {
        game.login("sw1" + System.nanoTime());
        String second = "sw2" + System.nanoTime();
        TYRSDKTest.register(second);
        TYEvent.getDefault().post(new SwitchUserEvent()); // the player switches account in the TY user centre
        assertEquals("loginFn('logout','[\"\"]')", game.awaitPage("loginFn"));
        TYRSDKTest.fillLogin(second);
        assertEquals("loginFn('logout','[]')", game.awaitPage("loginFn"));
        assertEquals(TYAppService.small_mem_id, game.melretec.lastRequest("/bind").params.get("channel_uid"));

        game.page.login("{}");
        assertTrue(game.awaitPage("loginFn").startsWith("loginFn('loginFailed',"));
        assertTrue(logged("channelUid=1001_" + TYAppService.small_mem_id + "&"));
    }

    // Configuration 5001 sends the role name as the role id, in the pay as in the role reports.
    @Test
    public void payUnderConfiguration5001SendsTheRoleNameAsTheRoleId() throws Exception {
        String id = MelretecSdkConfig.MelretecID;
        MelretecSdkConfig.MelretecID = "5001";
        try {
            MelretecOrderData order = new MelretecOrderData();
            order.price = 6;
            order.roleId = "r1";
            order.roleName = "hero";
            order.orderId = "o1"; // as the Melretec server orders it
            Method channelPay = MelretecMabaSDK.class.getDeclaredMethod("channelPay", MelretecOrderData.class);
            channelPay.setAccessible(true);
            channelPay.invoke(MelretecMabaSDK.getInstance(), order);
            Intent payScreen = null;
            for (int i = 0; i < 250 && payScreen == null; i++) {
                GameApp.idle(20);
                payScreen = shadowOf(game.main).getNextStartedActivity();
            }
            assertEquals("hero", ((TYPayParam) payScreen.getSerializableExtra(TYActivity.EXTRA_PAY_PARAM)).roleid);
        } finally {
            MelretecSdkConfig.MelretecID = id;
        }
    }

    // Maba's listener: init 0 fail / 1 success (after a switch-account logout: login instead); login 2 bind ->
    // success, 3 fail; pay 4 success, 5 fail, 6 cancel, 7 fail, others nothing; logout; switch null -> logout,
    // a user -> bind -> switch success.
    @Test
    public void theListenerCodesReachMelretecsCallbacks() throws Exception {
        final List<String> events = new ArrayList<>();
        MelretecSDK melretec = MelretecSDK.getInstance();
        OnMelretecInitCallback init = melretec.getInitCallback();
        OnMelretecLoginCallback login = melretec.getLoginCallback();
        OnMelretecLogoutCallback logout = melretec.getLogoutCallback();
        OnMelretecSwitchAccountCallback switchAccount = melretec.getSwitchAccountCallback();
        OnMelretecPayCallback pay = melretec.getPayCallback();
        melretec.setSDKInitCallback(new OnMelretecInitCallback() {
            public void onInitSuccess() { events.add("initSuccess"); }
            public void onInitFail(String msg) { events.add("initFail " + msg); }
        });
        melretec.setSDKLoginCallback(new OnMelretecLoginCallback() {
            public void onLoginSuccess(MelretecLoginResult r) { events.add("login " + r.username); }
            public void onLoginFail(String msg) { events.add("loginFail " + msg); }
            public void onLoginCancel() { events.add("loginCancel"); }
        });
        melretec.setSDKLogoutCallback(new OnMelretecLogoutCallback() {
            public void onLogoutSuccess() { events.add("logout"); }
            public void onLogoutFail(String msg) { events.add("logoutFail"); }
        });
        melretec.setSDKSwitchAccountCallback(new OnMelretecSwitchAccountCallback() {
            public void onLoginSuccess(MelretecLoginResult r) { events.add("switch " + r.username); }
            public void onLoginFail(String msg) { events.add("switchFail"); }
            public void onLoginCancel() { events.add("switchCancel"); }
        });
        melretec.setSDKPayCallback(new OnMelretecPayCallback() {
            public void onPaySuccess(MelretecPaymentResult r) { events.add("paySuccess " + r.message + " " + r.price); }
            public void onPayFail(MelretecPaymentResult r) { events.add("payFail " + r.message); }
            public void onPayCancel() { events.add("payCancel"); }
        });
        try {
            Field field = TYRSDK.class.getDeclaredField("mListener");
            field.setAccessible(true);
            TYRSDKListener maba = (TYRSDKListener) field.get(TYRSDK.getInstance());
            maba.onInitChange(0, "no network");
            maba.onSwitchAccount(null);
            maba.onInitChange(1, "");
            GameApp.idle(100);
            assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.sdk.tysdk.utils.Ry.id.tysdkn_login_account));
            maba.onLoginChange(2, new TYRLoginBean("77", "t77"));
            await(events, "login 1001_77");
            maba.onInitChange(1, "");
            maba.onLoginChange(3, null);
            for (int code = 4; code <= 8; code++) {
                maba.onPayResult(code, new TYRPayBean("r" + code, 6.0));
            }
            maba.onLogout();
            maba.onSwitchAccount(new TYRLoginBean("78", "t78"));
            await(events, "switch 1001_78");
        } finally {
            melretec.setSDKInitCallback(init);
            melretec.setSDKLoginCallback(login);
            melretec.setSDKLogoutCallback(logout);
            melretec.setSDKSwitchAccountCallback(switchAccount);
            melretec.setSDKPayCallback(pay);
        }
        assertEquals("[initFail 初始化失败 :no network, logout, login 1001_77, initSuccess, loginFail login fail!!!, "
                + "paySuccess r4 6.0, payFail r5, payCancel, payFail r7, logout, switch 1001_78]", events.toString());
    }

    private static void await(List<String> events, String event) {
        for (int i = 0; i < 250 && !events.contains(event); i++) {
            GameApp.idle(20);
        }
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
