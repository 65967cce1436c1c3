package com.belrevex.open.fastaccess.gamejs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.ChannelInterfaceProxy;
import com.belrevex.open.fastaccess.channel.FastAccessChannelTest;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.impl.fuyu.FUYUChannelInterfaceImpl;
import com.belrevex.open.fastaccess.js.JsSDK;
import com.belrevex.stub.server.AccessServer;
import com.belrevex.stub.server.MelretecServer;
import com.belrevex.stub.server.TyServer;
import com.fentato.sdk.core.TYRSDKTest;
import com.melretec.MelretecConstants;
import com.melretec.manba.MelretecMabaSDK;
import com.sdk.tysdk.utils.Config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Starts the H5 game app under Robolectric as Android starts it, and plays its page (for AppExample and the tests):
 * the servers the app talks to (FastAccess 127.0.0.1:18600, Melretec :18610, TY :18620), the launcher the manifest
 * names, under the manifest's application (JSApplication), then the game activity the launcher starts.
 * Robolectric's WebView runs no JavaScript: the page's calls are made on its AccessSDKJS object as the page's script
 * makes them, and what the bridge sends back to the page is read from the WebView.
 */
public class GameApp {
    public final AccessServer access;
    public final MelretecServer melretec;
    public final TyServer ty;
    public final Application app = RuntimeEnvironment.getApplication();
    public final Activity splash;
    public ActivityController<MainActivity> controller;
    public MainActivity main;
    public WebView web;
    public JsSDK page;
    private String taken;

    /** Starts the servers and the launcher; its splash is on screen. */
    public GameApp() throws Exception {
        access = new AccessServer(18600);
        melretec = new MelretecServer(18610);
        ty = new TyServer(18620, Config.TYY_BASE_APPID, Config.TYY_AES_KEY);
        newProcess();
        // an installed app is signed (the login validation sends the signature)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082")};
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
    }

    /**
     * The app starts in a new process (statics of this JVM): no login tries counted yet, no pay in the last seconds,
     * no switch-account logout pending in Maba.
     */
    private static void newProcess() throws Exception {
        Field switched = MelretecMabaSDK.class.getDeclaredField("isSwichInit");
        switched.setAccessible(true);
        switched.set(MelretecMabaSDK.getInstance(), false);
        FastAccessChannelTest.forgetLoginTries();
        if (FastSdk.getChannelInterface() instanceof ChannelInterfaceProxy) {
            Field lastPay = ChannelInterfaceProxy.class.getDeclaredField("lastPayTime");
            lastPay.setAccessible(true);
            lastPay.set(FastSdk.getChannelInterface(), 0L);
        }
    }

    /** The splash runs to its end and starts the game activity; the player grants the permissions it asks for. */
    public GameApp startGame() {
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
        grantAskedPermissions(main);
        web = (WebView) ((ViewGroup) main.findViewById(id("belrevex_webView"))).getChildAt(0);
        page = (JsSDK) shadowOf(web).getJavascriptInterface("AccessSDKJS");
        return this;
    }

    /** The player grants the permissions the game activity asks for. */
    public void grantAskedPermissions(MainActivity main) {
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            shadowOf(main).getNextStartedActivity(); // the system's permission screen, answered
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
    }

    /**
     * startGame, then the page's script: AccessSDKJS.doInitSDK('initFn', 'loginFn', 'payFn'); waits for initFn, for
     * Melretec's init answer (its plugin login waits for it) and for the TY game notice.
     */
    public GameApp startPage() {
        startGame();
        page.doInitSDK("initFn", "loginFn", "payFn");
        awaitPage("initFn");
        for (int i = 0; i < 250 && !(melretec.lastRequest("/init") != null && MelretecConstants.isAccessLogin
                && ShadowAlertDialog.getLatestAlertDialog() != null); i++) {
            idle(20);
        }
        return this;
    }

    /**
     * The player logs in from the page: signs in to TY in its login dialog with an account made beforehand; Melretec
     * binds it and the login validation meets the host check. Returns what the page receives.
     */
    public String login(String player) throws Exception {
        TYRSDKTest.register(player);
        page.login("{}");
        idle(100);
        TYRSDKTest.fillLogin(player);
        return awaitPage("loginFn");
    }

    /** The channel behind FastSdk's proxy (fuyu's), to start what follows the host check. */
    public FUYUChannelInterfaceImpl channel() throws Exception {
        Field actualImpl = ChannelInterfaceProxy.class.getDeclaredField("actualImpl");
        actualImpl.setAccessible(true);
        return (FUYUChannelInterfaceImpl) actualImpl.get(FastSdk.getChannelInterface());
    }

    public int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /**
     * Runs the main looper until the WebView is given a new call of the page's function fn; returns it without
     * "javascript:". Each call the bridge makes is a new String, so a repeated call is told from the last one.
     */
    public String awaitPage(String fn) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            String js = shadowOf(web).getLastEvaluatedJavascript();
            if (js != taken && js != null && js.startsWith("javascript:" + fn + "(")) {
                taken = js;
                return js.substring("javascript:".length());
            }
            sleep(20);
        }
        fail("the page got no call of " + fn + ", last: " + shadowOf(web).getLastEvaluatedJavascript());
        return null;
    }

    /** Runs the main looper for a while (the SDKs answer on their own threads). */
    public static void idle(int millis) {
        for (int i = 0; i < millis / 20; i++) {
            ShadowLooper.idleMainLooper();
            sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the TextViews under root, depth first. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.append('[').append(((TextView) root).getText()).append(']');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Closes the game activity as the system does, stops the servers, forgets the logged-in user. */
    public void stop() {
        try {
            if (controller != null && !main.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        } finally {
            AbstractChannelInterfaceImpl.userLoginResponse = null;
            access.stop();
            melretec.stop();
            ty.stop();
        }
    }

    private static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
