package com.belrevex.open.fastaccess.proxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.ChannelInterface;
import com.belrevex.open.fastaccess.channel.FastAccessTestChannel;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.impl.fastaccess.FASTACCESSChannelInterfaceImpl;
import com.belrevex.sdk.activity.FastAccessLoginActivity;
import com.belrevex.sdk.activity.FastAccessNotifyActivity;
import com.belrevex.stub.engine.EngineRecorder;
import com.belrevex.stub.server.AccessServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The JNI bridge as a native engine drives it, under Robolectric: the engine's Activity loads the engine
 * (stand-in stubs/jni/engine.c, target/libengine.so), hands it the channel with JniHelper.prepared, gives the SDK
 * its GL thread, then calls executeMethod with the proxy's *NativeImpl callbacks. Prints what the engine received.
 * Run: mvn -q -B test -Dtest=JniExample
 */
@RunWith(RobolectricTestRunner.class)
public class JniExample {

    // The JVM binds a native library to one class loader: load it once per Robolectric sandbox.
    private static boolean engineLoaded;

    /** What the engine's Activity does in onCreate; returns the channel the engine calls. */
    static ChannelInterface startEngine(Activity activity) throws Exception {
        if (!engineLoaded) {
            System.load(new File("target/libengine.so").getAbsolutePath());
            engineLoaded = true;
        }
        FastAccessTestChannel.use(activity); // the engine's app ships the SDK's test channel
        ChannelInterface channel = FastSdk.getChannelInterface();
        JniHelper.prepared(activity, channel);
        HandlerThread glThread = new HandlerThread("GLThread");
        glThread.start();
        channel.setGLRunner(new HandlerThreadRunner(new Handler(glThread.getLooper())));
        return channel;
    }

    /** Runs the main looper (the GL thread runs by itself) until the engine has received method; its last line. */
    static String received(String method) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            List<String> lines = EngineRecorder.lines();
            for (int j = lines.size() - 1; j >= 0; j--) {
                if (lines.get(j).startsWith(method + " ")) {
                    return lines.get(j);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError(method + " not received, engine has: " + EngineRecorder.lines());
    }

    /** Clicks the view showing text under root, as the player would. */
    static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for the SDK to start an activity of type from the given one; starts it as Android would. */
    static Activity started(Activity from, Class<? extends Activity> type) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent().getClassName().equals(type.getName())) {
                return Robolectric.buildActivity(type, intent).setup().get();
            }
            Thread.sleep(10);
        }
        throw new AssertionError(type.getName() + " not started");
    }

    /** applicationInit, and the result of the channel's splash, which the engine's Activity hands on to FastSdk. */
    static String init(Activity activity, ChannelInterface channel) throws InterruptedException {
        channel.executeMethod("applicationInit", activity, new InitCallBackNativeImpl(), new LoginCallBackNativeImpl(), new PayCallBackNativeImpl());
        FastSdk.onActivityResult(activity, 2, Activity.RESULT_OK, null);
        return received("onInitSuccess");
    }

    static void clickInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!click(dialog.getWindow().getDecorView(), text)) {
            throw new AssertionError("no " + text + " in the dialog");
        }
    }

    /** A login of the FASTACCESS channel's login page, as its /login/login.hl answers past the host check. */
    static UserLoginResponse loginResponse() {
        UserLoginResponse response = new UserLoginResponse();
        response.setUid(10001L);
        response.setAccessToken("token-10001");
        response.setChannel("FASTACCESS");
        response.setChannelUid("player1");
        response.setNickName("Player One");
        response.setExtendInfo(new HashMap<String, Object>());
        return response;
    }

    /** Prints a step of the engine: what executeMethod returned, what the engine received, what the SDK showed. */
    private static void show(String step, Object returned, String... waitFor) throws InterruptedException {
        for (String method : waitFor) {
            received(method);
        }
        ShadowLooper.idleMainLooper();
        System.out.println("> " + step + (returned == null ? "" : " returned " + returned));
        for (String line : EngineRecorder.lines()) {
            System.out.println("    engine: " + line);
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("    toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        EngineRecorder.clear();
    }

    @Test
    public void run() throws Exception {
        AccessServer server = new AccessServer(18600);
        UserLoginResponse loggedIn = AbstractChannelInterfaceImpl.userLoginResponse;
        try {
            EngineRecorder.clear();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ChannelInterface channel = startEngine(activity);
            show("JniHelper.prepared(activity, channel)", null, "prepared");

            init(activity, channel);
            show("applicationInit", null);

            channel.executeMethod("login", activity, "login-param", null, null);
            click(started(activity, FastAccessLoginActivity.class).getWindow().getDecorView(), "登录");
            show("login: the login page's request stops at the host check", null, "onLoginFailed");
            // Past the host check the login page hands the channel the validated login:
            FASTACCESSChannelInterfaceImpl.hcii.getLoginCallback().onLoginSuccess(loginResponse());
            show("login: a validated login", null, "onLoginSuccess");

            channel.executeMethod("getServerList", activity, "1.0", new GetServerListCallbackNativeImpl(), null);
            show("getServerList", null, "onGetServerListSuccess");
            channel.executeMethod("selectServer", activity, "102", new SelectServerCallbackNativeImpl(), null);
            show("selectServer", null, "onSelectServerSuccess");

            channel.executeMethod("setUserExtData", activity, "{\"ACTION\":\"1\",\"ROLE_ID\":\"r1\",\"ROLE_NAME\":\"hero\",\"ROLE_LEVEL\":\"3\",\"ZONE_ID\":\"102\",\"ZONE_NAME\":\"S2\",\"BALANCE\":\"0\",\"VIP\":\"1\",\"PARTY_NAME\":\"none\"}", null, null);
            show("setUserExtData", null);
            channel.executeMethod("sendBIData", activity, "role_login", "{\"roleId\":\"r1\"}", new SendBICallbackNativeImpl());
            show("sendBIData", null);

            channel.executeMethod("pay", activity, "gems", 600, "order-cb-1");
            click(started(activity, FastAccessNotifyActivity.class).getWindow().getDecorView(), "支付成功");
            show("pay", null, "payCallBackSuccess");
            Thread.sleep(5000); // the player pays again later: pays are 5 s apart
            PayParams payParams = new PayParams();
            payParams.setItemName("gold");
            payParams.setAmount(100);
            payParams.setItemId("com.belrevex.google.1");
            payParams.setCallbackInfo("order-cb-2");
            channel.executeMethod("payWithParams", activity, payParams, new PayCallBackNativeImpl(), null);
            click(started(activity, FastAccessNotifyActivity.class).getWindow().getDecorView(), "支付失败");
            show("payWithParams", null, "payCallBackFail");

            channel.executeMethod("getProductInfo", activity, Arrays.asList("com.belrevex.google.1", "com.belrevex.google.2"), new ProductCallbackNativeImpl(), null);
            show("getProductInfo", null, "onGetProductListSuccess");
            channel.executeMethod("facebookShare", activity, 1, "http://127.0.0.1/share", new FacebookShareCallbackNativeImpl());
            show("facebookShare", null, "onFacebookShareSuccess");
            channel.executeMethod("invokeSpecialFunction", activity, 1, new ArrayList<Object>(Arrays.asList("x", new CommonCallbackNativeImpl())), null);
            show("invokeSpecialFunction", null, "onProcess");

            show("getBalance", channel.executeMethod("getBalance", null, null, null, null));
            show("getSpecialFunctionCodes", channel.executeMethod("getSpecialFunctionCodes", null, null, null, null));
            show("getSupportLanguages", channel.executeMethod("getSupportLanguages", activity, null, null, null));
            show("switchLanguage", channel.executeMethod("switchLanguage", activity, "L1", null, null));

            channel.executeMethod("logout", activity, null, null, null);
            clickInLatestDialog("确定");
            show("logout", null, "onLogout");
            channel.executeMethod("exit", activity, null, new ExitCallBackNativeImpl(), null);
            clickInLatestDialog("模拟渠道无自己的退出界面");
            show("exit", null, "exitCallBackOnCustomExit");
        } finally {
            // Leave the SDK's statics as found: other tests of this sandbox share them.
            FastSdk.getChannelInterface().setGLRunner(null);
            FastAccessTestChannel.release();
            AbstractChannelInterfaceImpl.userLoginResponse = loggedIn;
            server.stop();
        }
    }
}
