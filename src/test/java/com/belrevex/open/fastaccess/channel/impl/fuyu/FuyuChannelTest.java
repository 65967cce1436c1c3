package com.belrevex.open.fastaccess.channel.impl.fuyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.ChannelInterfaceProxy;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.InitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.sdk.common.RStrings;
import com.belrevex.stub.server.MelretecServer;
import com.belrevex.stub.server.TyServer;
import com.foyo.FoyoSDKManager;
import com.foyo.pay.model.FoyoRole;
import com.melretec.MelretecActivityCallBack;
import com.melretec.MelretecConstants;
import com.melretec.MelretecSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The fuyu channel's jobs through FastSdk, with the Melretec default view (the Foyo stand-in) and the Melretec server
 * stand-in. validateSid and saveCallbackInfo end at the host check; what comes after them is started behind it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FUYUApplication.class)
public class FuyuChannelTest {
    private final List<String> inits = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private MelretecServer server;
    private TyServer tyServer;
    private Activity activity;
    private boolean defaultView;

    @Before
    public void setUp() throws Exception {
        defaultView = MelretecConstants.isShowDefaultView;
        MelretecConstants.isShowDefaultView = true; // these tests run Melretec with its default view (Foyo)
        server = new MelretecServer(18610);
        tyServer = new TyServer(18620, com.sdk.tysdk.utils.Config.TYY_BASE_APPID, com.sdk.tysdk.utils.Config.TYY_AES_KEY); // the Maba plugin inits the TY SDK
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FastSdk.onCreate(activity, new InitCallback() {
            @Override
            public void onInitSuccess(String params) {
                inits.add("initSuccess");
            }

            @Override
            public void onInitFail(String msg) {
                inits.add("initFail " + msg);
            }
        });
        FastSdk.setLoginCallback(new LoginCallback() {
            @Override
            public void onLoginFailed(String description) {
                events.add("loginFailed");
            }

            @Override
            public void onLoginSuccess(UserLoginResponse userInfo) {
                events.add("loginSuccess");
            }

            @Override
            public void onLogout(Object... params) {
                events.add("logout");
            }
        });
        waitFor(() -> !inits.isEmpty());
    }

    @After
    public void tearDown() {
        server.stop();
        tyServer.stop();
        MelretecConstants.isShowDefaultView = defaultView;
    }

    @Test
    public void initAnswersSuccessAndAsksTheMelretecServer() {
        waitFor(() -> server.lastRequest("/init") != null && MelretecConstants.isAccessLogin);
        assertEquals("[initSuccess]", new HashSet<>(inits).toString());
        MelretecServer.Request init = server.lastRequest("/init");
        assertTrue(init.signOk);
        assertEquals(activity.getPackageName(), init.params.get("package"));
    }

    @Test
    public void loginSignsInWithFoyoBindsAndValidatesUpToTheHostCheck() {
        FastSdk.login(activity, null);
        waitFor(() -> !events.isEmpty());
        assertEquals("[loginFailed]", events.toString());
        MelretecServer.Request bind = server.lastRequest("/bind");
        assertTrue(bind.signOk);
        assertEquals(FoyoSDKManager.DEFAULT_USER, bind.params.get("channel_uid"));
        assertEquals("1001-foyo_user", bind.params.get("channel_token"));
        assertTrue(logged("channelUid=1001_foyo_user&sessionId=mt-1001-foyo_user"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("code:5"));
    }

    @Test
    public void logoutGoesThroughFoyo() {
        FastSdk.logout(activity, null);
        assertEquals("[logout]", events.toString());
    }

    @Test
    public void switchingAccountInFoyoLogsOutThenTheNextLoginValidatesTheNewAccount() {
        FoyoSDKManager.newInstance().switchAccount("foyo_other");
        waitFor(() -> !events.isEmpty());
        assertEquals("[logout]", events.toString());
        FastSdk.login(activity, null);
        waitFor(() -> events.size() > 1);
        assertEquals("[logout, loginFailed]", events.toString());
        assertEquals(1, server.getRequests().stream().filter(r -> r.path.equals("/bind")).count());
        assertTrue(logged("channelUid=1001_foyo_other&sessionId=mt-1001-foyo_other"));
    }

    @Test
    public void payEndsAtTheHostCheckAndBehindItOrdersFromMelretecAndIsAnsweredUnpaid() throws Exception {
        PayParams payParams = new PayParams("gold", 100, "cp-info");
        FastSdk.pay(activity, payParams, new PayCallback() {
            @Override
            public void onSuccess(String orderId) {
                events.add("paySuccess " + orderId);
            }

            @Override
            public void onFail(String message) {
                events.add("payFail " + message);
            }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("[payFail " + RStrings.get("Key_Network_Error") + "]", events.toString());
        assertNull(server.lastRequest("/order"));

        impl().onSaveCallbackInfoSuccess(activity, "fuyu-order-1", payParams);
        waitFor(() -> events.size() > 1);
        assertEquals("payFail unpaid", events.get(1));
        MelretecServer.Request order = server.lastRequest("/order");
        assertTrue(order.signOk);
        assertEquals("fuyu-order-1", order.params.get("cp_oid"));
        assertEquals("1.0", order.params.get("amount"));
        assertEquals("mel-fuyu-order-1", server.lastRequest("/testPay").params.get("oid"));
    }

    @Test
    public void exitGoesThroughFoyo() {
        FastSdk.exit(activity, null, new ExitCallback() {
            @Override
            public void onExitSuccess(String message) {
                events.add("exitSuccess");
            }

            @Override
            public void onCustomExit(String message) {
                events.add("customExit");
            }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("[exitSuccess]", events.toString());
    }

    @Test
    public void roleDataReachesFoyo() {
        UserLoginResponse before = AbstractChannelInterfaceImpl.userLoginResponse;
        AbstractChannelInterfaceImpl.userLoginResponse = new UserLoginResponse();
        List<FoyoRole> roles = FoyoSDKManager.newInstance().getRoles();
        int count = roles.size();
        try {
            Map<String, String> data = new HashMap<>();
            data.put("ACTION", "3");
            data.put("ROLE_ID", "r1");
            data.put("ROLE_NAME", "hero");
            data.put("ROLE_LEVEL", "7");
            data.put("ZONE_ID", "2");
            data.put("ZONE_NAME", "zone2");
            FastSdk.setUserExtData(activity, data);
            waitFor(() -> roles.size() > count);
        } finally {
            AbstractChannelInterfaceImpl.userLoginResponse = before;
        }
        assertTrue(roles.get(count).toString(), roles.get(count).toString().startsWith(
                "type=1 roleId=r1 roleName=hero roleLevel=7 server=2/zone2 balance=0 vip=0 party=unknown"));
    }

    // The role types: FastSdk actions 3 create, 1 enter, 2 level up -> Melretec 2, 3, 4 -> Foyo 1, 2, 4; others none.
    @Test
    public void roleActionsMapToFoyoRoleTypes() throws Exception {
        List<FoyoRole> roles = FoyoSDKManager.newInstance().getRoles();
        int count = roles.size();
        for (String action : new String[]{"3", "1", "2", "9"}) {
            Map<String, String> data = new HashMap<>();
            data.put("ACTION", action);
            impl().setUserExtData0(activity, data);
        }
        assertEquals(count + 3, roles.size());
        assertEquals(1, roles.get(count).getType());
        assertEquals(2, roles.get(count + 1).getType());
        assertEquals(4, roles.get(count + 2).getType());
    }

    @Test
    public void permissionResultsReachTheMelretecActivityCallback() {
        MelretecSDK.getInstance().setActivityCallback(new MelretecActivityCallBack() {
            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                events.add("permissionResult " + requestCode);
            }
        });
        try {
            FastSdk.onRequestPermissionsResult(7, new String[0], new int[0]);
        } finally {
            MelretecSDK.getInstance().setActivityCallback(null);
        }
        assertEquals("[permissionResult 7]", events.toString());
    }

    private static FUYUChannelInterfaceImpl impl() throws Exception {
        Field actualImpl = ChannelInterfaceProxy.class.getDeclaredField("actualImpl");
        actualImpl.setAccessible(true);
        return (FUYUChannelInterfaceImpl) actualImpl.get(FastSdk.getChannelInterface());
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
