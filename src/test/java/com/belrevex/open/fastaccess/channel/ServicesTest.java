package com.belrevex.open.fastaccess.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrevex.fataccess.socketcommon.vo.ChargeOrder;
import com.belrevex.open.fastaccess.channel.crash.CrashHandler;
import com.belrevex.open.fastaccess.channel.impl.fastaccess.FASTACCESSChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.permission.Permission;
import com.belrevex.open.fastaccess.channel.permission.PermissionUtil;
import com.belrevex.open.fastaccess.channel.util.BelrevexException;
import com.belrevex.open.fastaccess.channel.util.BelrevexHttpResponse;
import com.belrevex.open.fastaccess.channel.util.BelrevexHttpTaskWrapper;
import com.belrevex.open.fastaccess.channel.util.GameInfoUtil;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.ThrowableUtil;
import com.belrevex.open.fastaccess.channel.util.UpdateSdkUtil;
import com.belrevex.open.fastaccess.channel.util.UriUtil;
import com.belrevex.open.fastaccess.feedback.FeedBack;
import com.belrevex.sdk.common.Constants;
import com.belrevex.sdk.common.RStrings;
import com.belrevex.stub.paynotify.PayNotifyServer;
import com.belrevex.stub.server.AccessServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** The core's services, each from the call that starts it, against the server stand-ins on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private AccessServer server;
    private Activity activity;
    private BuildPackageInfo buildPackageInfo;
    private UserLoginResponse userLoginResponse;
    private String initConfigResponse;
    private FASTACCESSChannelInterfaceImpl channel;

    @Before
    public void setUp() throws Exception {
        server = new AccessServer(18600);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FastAccessTestChannel.use(activity);
        buildPackageInfo = AbstractChannelInterfaceImpl.buildPackageInfo;
        userLoginResponse = AbstractChannelInterfaceImpl.userLoginResponse;
        initConfigResponse = AbstractChannelInterfaceImpl.initConfigResponse;
        channel = FASTACCESSChannelInterfaceImpl.hcii;
    }

    @After
    public void tearDown() throws Exception {
        FastAccessTestChannel.release();
        AbstractChannelInterfaceImpl.buildPackageInfo = buildPackageInfo;
        AbstractChannelInterfaceImpl.userLoginResponse = userLoginResponse;
        AbstractChannelInterfaceImpl.initConfigResponse = initConfigResponse;
        FASTACCESSChannelInterfaceImpl.hcii = channel;
        server.stop();
    }

    @Test
    public void feedbackShowsTheTypesAndSubmitsTheChosenOne() throws Exception {
        FeedBack.feedback(activity);
        waitFor(() -> find(ListView.class, null) != null);
        assertNotNull(find(TextView.class, ">  充值问题"));
        find(ListView.class, null).performItemClick(null, 2, 0); // after the header: 2_充值问题
        waitFor(() -> find(TextView.class, ">  充值未到账") != null);
        find(ListView.class, null).performItemClick(null, 1, 0);
        waitFor(() -> find(TextView.class, "提交成功") != null);
        Map<String, String> feedback = server.getFeedbacks().get(0);
        assertEquals("21", feedback.get("feedbackType"));
        assertEquals("充值未到账", feedback.get("content"));
    }

    @Test
    public void feedbackTypedByThePlayerReachesTheServerAsTyped() throws Exception {
        FeedBack.feedback(activity);
        waitFor(() -> find(ListView.class, null) != null);
        find(ListView.class, null).performItemClick(null, 3, 0); // 3_其他问题: the player writes it
        waitFor(() -> find(EditText.class, null) != null);
        find(EditText.class, null).setText("充值 6+1 元 & 未到账");
        click("提交");
        waitFor(() -> !server.getFeedbacks().isEmpty());
        assertEquals("充值 6+1 元 & 未到账", server.getFeedbacks().get(0).get("content"));
    }

    @Test
    public void sendBIDataPostsToTheCollectorSetting() throws Exception {
        final String[] result = new String[1];
        union().getBiInterface(activity).sendBIData("level_up", "{\"level\":3}", message -> result[0] = message);
        waitFor(() -> result[0] != null);
        assertTrue(result[0].contains("SUCCESS"));
        AccessServer.Request request = server.lastRequest(AccessServer.BI_PATH);
        assertEquals("level_up", request.param("metric"));
        assertEquals(3, JSON.parseObject(request.param("jsonString")).getIntValue("level"));
    }

    @Test
    public void beatAndEqbeatHeartbeatsReachTheCollector() throws Exception {
        ChannelInterfaceProxyUnion union = union();
        AbstractChannelInterfaceImpl.userLoginResponse = user(42L);
        Map<String, String> role = new HashMap<>();
        role.put("ACTION", "1");
        role.put("ROLE_ID", "r1");
        role.put("ROLE_NAME", "hero");
        role.put("ZONE_ID", "7");
        role.put("ZONE_NAME", "zone 7");
        union.setUserExtData(activity, role);
        // Eqbeat starts when getInitConfig succeeds, which is behind the host check: begin right after it
        Method eqbeat = ChannelInterfaceProxyUnion.class.getDeclaredMethod("initMobileSysInfoAndSendBiHeartbeat", Activity.class);
        eqbeat.setAccessible(true);
        eqbeat.invoke(union, activity);
        try {
            waitFor(() -> metrics().contains("beat") && metrics().contains("Eqbeat"));
        } finally {
            union.pause = true;
        }
    }

    @Test
    public void equipmentEventEndsInTheHostCheck() throws Exception {
        EquipmentDataSender.send(UserExtDataKeys.Action.exit_manual);
        waitFor(() -> log("action=exit_manual") != null);
        assertTrue(log("action=exit_manual").endsWith("code:5"));
        assertNull(server.lastRequest("/login/sendEquipment.hl"));
    }

    @Test
    public void crashIsCapturedByTheBuglyStandInAndReported() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            FastSdk.onCreate(activity);
            crash();
            waitFor(() -> log("action=exit_crash") != null);
            assertTrue(log("action=exit_crash").contains("classfield=java.lang.Throwable%3Aboom%3Bcom.belrevex."));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    // Without Bugly, CrashHandler hands the crash to the SDK's handler, then to the one it replaced.
    @Test
    public void crashHandlerPassesTheCrashOn() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final List<String> seen = new ArrayList<>();
        try {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen.add("app " + e.getMessage()));
            CrashHandler.getInstance().init(activity, (t, e) -> seen.add("sdk " + e.getMessage()));
            crash();
            assertEquals("[sdk boom, app boom]", seen.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void classfieldNamesTheRootCauseAndPrefersSdkFrames() {
        Throwable root = new IOException("root");
        root.setStackTrace(new StackTraceElement[] {frame("android.os.Handler"), frame("com.belrevex.X")});
        assertEquals("java.io.IOException:root;com.belrevex.X.m(F.java:1);", ThrowableUtil.toClassfiled(new RuntimeException(root)));
        root.setStackTrace(new StackTraceElement[] {frame("android.os.Handler")});
        assertEquals("java.io.IOException:root;android.os.Handler.m(F.java:1);", ThrowableUtil.toClassfiled(root));
    }

    @Test
    public void pushedPayResultReachesTheServerPayCallback() throws Exception {
        PayNotifyServer notify = new PayNotifyServer();
        server.getInitConfig().put("clientNotifyServer", "127.0.0.1:" + notify.start(0));
        try {
            ChannelInterfaceProxyUnion union = union();
            // what the Union init does behind the host check
            AbstractChannelInterfaceImpl.initConfigResponse = get("/access/login/getInitConfig.hl?channelId=1");
            union.actualImpl.commonHandler = new Handler(Looper.getMainLooper());
            union.actualImpl.initSuccess();
            AbstractChannelInterfaceImpl.userLoginResponse = user(42L);
            final List<String> pushed = new ArrayList<>();
            union.setServerPayCallback(pushed::add);
            union.pay(activity, new PayParams("gem", 600, "cb"), null);
            waitFor(() -> notify.getLoginData() != null && notify.getHeartbeats() > 0);
            assertEquals(Long.valueOf(42), notify.getLoginData().getUid());
            ChargeOrder order = new ChargeOrder();
            order.setOrderId("O-1");
            order.setAmount(600);
            notify.pushChargeOrder(order);
            waitFor(() -> !pushed.isEmpty());
            assertEquals("O-1", JSON.parseObject(pushed.get(0)).getString("orderId"));
            notify.sendErrorMessage(1, "logged in elsewhere");
            waitFor(() -> !notify.isClientConnected());
        } finally {
            notify.stop();
        }
    }

    @Test
    public void forcedUpdateIsFoundDownloadedAndOffered() throws Exception {
        byte[] apk = "new sdk".getBytes("UTF-8");
        server.setUpdate("2.0", 3, "fixes", apk);
        AtomicInteger goesOn = new AtomicInteger();
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            update(goesOn);
            click(RStrings.get(RStrings.Key_Update)); // not on Wi-Fi: go on anyway
            click(RStrings.get(RStrings.Key_Update));
            waitFor(() -> find(TextView.class, RStrings.get(RStrings.Key_Download_COMLETION)) != null);
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("new sdk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
        assertEquals(0, goesOn.get());
    }

    @Test
    public void updateTypesDecideWhetherInitGoesOn() throws Exception {
        AtomicInteger goesOn = new AtomicInteger();
        update(goesOn); // no update announced
        server.setUpdate("2.0", 1, "unknown type", new byte[1]);
        update(goesOn);
        assertEquals(2, goesOn.get());

        server.setUpdate("2.0", 2, "background", new byte[1]);
        update(goesOn);
        click(RStrings.get(RStrings.Key_Cancel)); // not on Wi-Fi, cancelled
        assertEquals(3, goesOn.get());
        update(goesOn);
        click(RStrings.get(RStrings.Key_Update));
        assertNotNull(find(TextView.class, RStrings.get(RStrings.Key_NEXT_TIME)));
        click(RStrings.get(RStrings.Key_Update));
        assertEquals(4, goesOn.get());
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("com.belrevex.open.fastaccess.UpdateService", service.getAction());
        assertEquals(server.getBaseUrl() + AccessServer.UPDATE_PATH, service.getStringExtra("downloadUrl"));
    }

    @Test
    public void publicUtilitiesWorkWhenCalled() throws Exception {
        File file = new File(activity.getFilesDir(), "a.txt");
        assertEquals(Uri.fromFile(file), UriUtil.getFileUri(activity, file));

        final Object[] got = new Object[2];
        Map<String, String> role = new HashMap<>();
        role.put("ROLE_ID", "r1");
        role.put("ZONE_ID", "7");
        GameInfoUtil.getCreateRoleTime(activity, buildPackageInfo, user(42L), role,
                new GameInfoUtil.CreateRoleTimeCallback() {
                    public void onSuccess(long createRoleTime) {
                        got[0] = createRoleTime;
                    }

                    public void onFail(String errorMsg) {
                        got[0] = errorMsg;
                    }
                });
        BelrevexHttpTaskWrapper.getInstance(activity,
                new BelrevexHttpResponse<ServerInfos>() {
                    public void onSuccess(ServerInfos serverInfos) {
                        got[1] = serverInfos.getServerList().get(1).getServerId();
                    }

                    public void onError(BelrevexException e) {
                        got[1] = e.getMessage();
                    }
                }).setUrl(server.getBaseUrl() + "/access/server/getServerList.hl?productId=1").execute();
        waitFor(() -> got[0] != null && got[1] != null);
        assertTrue(got[0] instanceof Long);
        assertEquals("102", got[1]);
    }

    // The page's getServerList (JsSDK) with a version carrying build metadata
    @Test
    public void serverListIsAskedForTheVersionAsGiven() {
        AbstractChannelInterfaceImpl.userLoginResponse = user(42L);
        assertNotNull(FastSdk.getChannelInterface().getServerList(activity, "2.1.0+build.7"));
        assertEquals("2.1.0+build.7", server.lastRequest("/server/getServerList.hl").param("version"));
    }

    // An answer later than the read timeout: the request is asked again, signed as the first time.
    @Test
    public void timedOutRequestIsAskedAgainWithTheSameSign() throws Exception {
        final ServerSocket slow = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        final List<String> signs = new ArrayList<>();
        new Thread(() -> {
            try (ServerSocket s = slow; Socket late = s.accept()) {
                signs.add(signHeader(late));
                try (Socket again = s.accept()) {
                    signs.add(signHeader(again));
                    again.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes("UTF-8"));
                }
            } catch (IOException e) {
                // the signs tell
            }
        }).start();
        final String[] got = new String[1];
        new HttpTask(activity, (status, msg) -> got[0] = status + ":" + msg).setShowProgressDialog(false).setTimeout(300, 2000)
                .setRetiesTimes(1).setUrl("http://127.0.0.1:" + slow.getLocalPort() + "/access/login/getGameInfo.hl?uid=42").execute();
        waitFor(() -> got[0] != null);
        assertEquals("1:ok", got[0]);
        assertEquals(signs.get(0), signs.get(1));
    }

    @Test
    public void permissionRequestEndsInTheCallbackOnceGranted() {
        FastSdk.setPermissions(Collections.singletonMap("android.permission.CAMERA", "photos"));
        final boolean[] granted = {false};
        PermissionUtil.requestPermission(activity, new Permission() {
            protected void setPermissionsDetails(Map<String, String> details) {
            }

            public void callBack() {
                granted[0] = true;
            }
        }, FastSdk.getChannelInfo());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("[android.permission.CAMERA]", Arrays.toString(request.requestedPermissions));
        assertFalse(granted[0]);
        PermissionUtil.onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(granted[0]);
    }

    // An app whose manifest asks for no permission: reading the manifest's permissions leaves the init going on.
    @Test
    public void manifestWithoutPermissionsIsRead() throws Exception {
        PackageInfo app = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        app.requestedPermissions = null;
        shadowOf(activity.getPackageManager()).installPackage(app);
        Permission.maniFestPermission(activity.getApplication());
    }

    private ChannelInterfaceProxyUnion union() {
        return new ChannelInterfaceProxyUnion(new FASTACCESSChannelInterfaceImpl(JSON.parseObject(Constants.defaultJsonConfig, BuildPackageInfo.class)));
    }

    private void update(final AtomicInteger goesOn) throws Exception {
        UpdateSdkUtil.updateSdkVersion(activity, "1.0", get("/access/login/getInitConfig.hl?channelId=1"), buildPackageInfo, goesOn::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String get(String path) throws Exception {
        return new Scanner(new URL(server.getBaseUrl() + path).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    private List<String> metrics() {
        List<String> metrics = new ArrayList<>();
        for (AccessServer.Request request : server.getRequests()) {
            if (request.path.endsWith(AccessServer.BI_PATH)) {
                metrics.add(request.param("metric"));
            }
        }
        return metrics;
    }

    private static UserLoginResponse user(Long uid) {
        UserLoginResponse user = new UserLoginResponse();
        user.setUid(uid);
        user.setAccessToken("token");
        user.setChannel("FASTACCESS");
        user.setChannelUid("u" + uid);
        return user;
    }

    private static void crash() throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        thread.join();
    }

    private static String signHeader(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        String sign = null;
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            if (line.startsWith("sign:")) {
                sign = line.substring(5).trim();
            }
        }
        return sign;
    }

    private static StackTraceElement frame(String className) {
        return new StackTraceElement(className, "m", "F.java", 1);
    }

    /** The last "fastaccess" log message that contains part, or null. */
    private static String log(String part) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fastaccess")) {
            if (item.msg.contains(part)) {
                found = item.msg;
            }
        }
        return found;
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private static void click(String text) {
        find(TextView.class, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the type (with this text, if text is not null) in the latest dialog. */
    private static <T extends View> T find(Class<T> type, String text) {
        return ShadowDialog.getLatestDialog() == null ? null : find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type, text);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
