package com.fentato.sdk.core;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrevex.stub.server.TyServer;
import com.fentato.sdk.TYRUtils;
import com.fentato.sdk.bean.TYRLoginBean;
import com.fentato.sdk.bean.TYRPayBean;
import com.fentato.sdk.bean.TYRUploadInfo;
import com.fentato.sdk.cb.TYRSDKListener;
import com.fentato.sdk.constan.UserUploadType;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.event.SwitchUserEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.net.TYHttp;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Config;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.wxaes.AES;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The TYR layer's jobs, called the way the Maba plugin calls TYRSDK, against the TY server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TYRSDKTest {

    public static final List<String> events = new ArrayList<>();
    public static final TYRSDKListener listener = new TYRSDKListener() {
        public void onSwitchAccount(TYRLoginBean b) { events.add("switch:" + (b == null ? null : b.getsID())); }
        public void onPayResult(int code, TYRPayBean b) { events.add("pay:" + code); }
        public void onLogout() { events.add("logout"); }
        public void onLoginChange(int code, TYRLoginBean b) { events.add("login:" + code + ":" + (b == null ? null : b.getsID())); }
        public void onInitChange(int code, String message) { events.add("init:" + code); }
    };
    TyServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new TyServer(18620, Config.TYY_BASE_APPID, Config.TYY_AES_KEY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        events.clear();
        TYRSDK.getInstance().onCreate(activity);
        TYRSDK.getInstance().TYRInit(activity, listener);
        await(() -> events.contains("init:1") && ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initFillsTheSdkStateAndFetchesTheNotices() throws Exception {
        assertTrue(TYAppService.sIsInitSuccess);
        assertEquals("1001", TYAppService.appid);
        assertEquals("tyclientkey", TYAppService.clientKey);
        assertEquals("alipay,weixin", TYAppService.tyb_payway);
        assertEquals(server.getBaseUrl() + "/gameorder/run.html", TYAppService.sNewInitSdkBean.payurl);
        assertEquals("tyclient", server.lastRequest("sdk.init").data.getString("client_id"));
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("欢迎来到游戏 1001"));
        await(() -> texts(activity.findViewById(android.R.id.content)).contains("今晚 20:00 停服维护"));
        await(() -> server.lastRequest("sdk.getFloatPushMessages") != null && TYAppService.hasnewnotice);
        assertTrue(TYRUtils.getIsBlockNewMsgTime(activity, "newMsgMsgTime") > TYRUtils.getIsBlockNewMsgTime(activity, "newMsgGiftTime"));
        assertTrue(TYAppService.hasnewnotice);
    }

    @Test
    public void roleDataIsUploadedWithItsType() throws Exception {
        login("role" + System.nanoTime());
        TYRUploadInfo info = new TYRUploadInfo();
        info.setRoleid("r1");
        info.setRolename("hero");
        info.setZoneid("s1");
        info.setType(UserUploadType.CREATE_ROLE);
        TYRSDK.getInstance().reportedRoleInfo(info);
        await(() -> server.lastRequest("sdk.uploadmemberinfo") != null);
        com.alibaba.fastjson.JSONObject data = server.lastRequest("sdk.uploadmemberinfo").data;
        assertEquals("hero", data.getString("rolename"));
        assertEquals("CREATE_ROLE", data.getString("type"));
        assertEquals(TYAppService.token, data.getString("token"));
    }

    @Test
    public void logoutAfterConfirmReachesTheListener() throws Exception {
        login("out" + System.nanoTime());
        String token = TYAppService.token;
        TYRSDK.getInstance().setGameLogOut(null);
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> events.contains("logout"));
        assertEquals(token, server.lastRequest("usercenter.loginout").data.getString("token"));
        assertEquals("", TYAppService.token);
    }

    @Test
    public void switchAccountFromTheSdkReachesTheListenerTwice() throws Exception {
        login("sw1" + System.nanoTime());
        String second = "sw2" + System.nanoTime();
        register(second);
        TYEvent.getDefault().post(new SwitchUserEvent());
        ShadowLooper.idleMainLooper();
        assertEquals("switch:null", events.get(events.size() - 1));
        fillLogin(second);
        await(() -> !events.get(events.size() - 1).equals("switch:null"));
        assertEquals("switch:" + TYAppService.small_mem_id, events.get(events.size() - 1));
        assertEquals(second, TYAppService.tyuserinfo.getLoginbean().getUsername());
    }

    @Test
    public void formValuesReachTheTyServerAsTheyWereSent() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("data", AES.encrypt("{}"));
        form.put("agentgame1", "a b&c=d+天");
        TYHttp.Post(Config.TYY_BASE_URL + "/index.php?action=form.echo&appid=" + Config.TYY_BASE_APPID, form, null);
        await(() -> server.lastRequest("form.echo") != null);
        assertEquals("a b&c=d+天", server.lastRequest("form.echo").form.get("agentgame1"));
    }

    @Test
    public void aTyReplyCutOffAfterItsOkStatusFailsAsANetworkError() throws Exception {
        String base = Config.TYY_BASE_URL;
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try (Socket socket = cut.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    int length = 0;
                    for (String line; !(line = in.readLine()).isEmpty(); ) {
                        length = line.toLowerCase().startsWith("content-length:") ? Integer.parseInt(line.substring(15).trim()) : length;
                    }
                    for (int i = 0; i < length; i++) {
                        in.read();
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n40\r\n{\"result\"".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception ignored) {
                }
            }).start();
            Config.TYY_BASE_URL = "http://127.0.0.1:" + cut.getLocalPort();
            final String[] done = new String[1];
            NetHandler.NewAccountRegiste("cut", "pw123456", new NewNetCallBack<String>() {
                public void onSuccess(String s) { done[0] = s; }
                public void onFail(OnetError error) { done[0] = error.getMsg(); }
            });
            await(() -> done[0] != null);
            assertEquals("网络错误(0)", done[0]);
        } finally {
            Config.TYY_BASE_URL = base;
        }
    }

    public static void register(String name) throws Exception {
        final String[] done = new String[1];
        NetHandler.NewAccountRegiste(name, "pw123456", new NewNetCallBack<String>() {
            public void onSuccess(String s) { done[0] = s; }
            public void onFail(OnetError error) { done[0] = error.getMsg(); }
        });
        await(() -> done[0] != null);
    }

    /** Logs in through TYRSDK.login() and the login dialog. */
    public static void login(String name) throws Exception {
        register(name);
        TYRSDK.getInstance().login();
        ShadowLooper.idleMainLooper();
        fillLogin(name);
        await(() -> events.get(events.size() - 1).startsWith("login:2:"));
        assertEquals("login:2:" + TYAppService.small_mem_id, events.get(events.size() - 1));
    }

    public static void fillLogin(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(Ry.id.tysdkn_login_account)).setText(name);
        ((EditText) dialog.findViewById(Ry.id.tysdkn_login_password)).setText("pw123456");
        dialog.findViewById(Ry.id.tysdkn_login_commit).performClick();
    }

    public static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        List<String> texts = new ArrayList<>();
        for (TextView v : views) {
            texts.add(v.getText().toString());
        }
        return texts;
    }

    public static <T> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** Runs the main looper until the condition holds (the TY requests answer on a pool thread). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
