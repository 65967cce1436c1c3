package com.belrevex.open.fastaccess.gamejs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.fentato.sdk.core.TYRSDKTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The H5 game app started as Android starts it, under Robolectric: the launcher from the manifest (with the
 * manifest's application), its splash, the game activity with the game page; then the page's calls to AccessSDKJS
 * (doInitSDK, login, pay, setUserExtData, getServerList, exit, logout), printing what the screen shows and what the
 * page receives. The channel is fuyu: Melretec with its Maba plugin, over the TYR layer and the TY SDK.
 * The player's part (the TY login dialog, the exit dialog) is marked. Run: mvn -q -B test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void run() throws Exception {
        GameApp game = new GameApp();
        try {
            System.out.println("application: " + game.app.getClass().getName());
            System.out.println("launcher: " + game.splash.getClass().getName());
            ViewGroup splashRoot = (ViewGroup) ((ViewGroup) game.splash.findViewById(android.R.id.content)).getChildAt(0);
            ImageView splashImage = (ImageView) splashRoot.getChildAt(0);
            System.out.println("  screen: splash image " + ((BitmapDrawable) splashImage.getDrawable()).getBitmap().getWidth() + "x"
                    + ((BitmapDrawable) splashImage.getDrawable()).getBitmap().getHeight() + " (assets/tyr_splash_port.png) on "
                    + String.format("#%08x", ((ColorDrawable) splashImage.getBackground()).getColor()));

            game.startGame();
            System.out.println("game activity: " + game.main.getClass().getName() + ", landscape "
                    + (game.main.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
            System.out.println("  screen: " + describe(game.main.findViewById(android.R.id.content)));
            System.out.println("  url: " + shadowOf(game.web).getLastLoadedUrl() + ", JavaScript "
                    + game.web.getSettings().getJavaScriptEnabled() + ", bridge AccessSDKJS = " + game.page.getClass().getName());

            System.out.println("page: AccessSDKJS.doInitSDK('initFn', 'loginFn', 'payFn')");
            game.page.doInitSDK("initFn", "loginFn", "payFn");
            System.out.println("  page receives: " + game.awaitPage("initFn"));
            GameApp.idle(500);
            System.out.println("  screen: " + describe(game.main.findViewById(android.R.id.content)));
            System.out.println("  dialog: " + GameApp.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()));

            String player = "player" + System.nanoTime();
            TYRSDKTest.register(player); // the player's TY account, made beforehand
            System.out.println("page: AccessSDKJS.login('{}')");
            game.page.login("{}");
            GameApp.idle(200);
            System.out.println("  dialog: " + GameApp.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()));
            TYRSDKTest.fillLogin(player); // the player signs in to TY
            System.out.println("  page receives: " + game.awaitPage("loginFn"));
            System.out.println("  Melretec bound TY user " + game.melretec.lastRequest("/bind").params.get("channel_uid"));
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());

            System.out.println("page: AccessSDKJS.pay('1', 'gem', '600', 'cb1', '{}')");
            game.page.pay("1", "gem", "600", "cb1", "{}");
            System.out.println("  page receives: " + game.awaitPage("payFn"));

            System.out.println("(from here on behind the host check: the login validated)");
            UserLoginResponse user = new UserLoginResponse();
            user.setUid(10001L);
            user.setAccessToken("token-10001");
            user.setChannel("fuyu");
            user.setChannelUid(player);
            AbstractChannelInterfaceImpl.userLoginResponse = user;

            String role = "{\"ACTION\":\"ACTION_ENTER_SERVER\",\"ROLE_ID\":\"r1\",\"ROLE_NAME\":\"hero\",\"ROLE_LEVEL\":\"1\",\"ZONE_ID\":\"101\",\"ZONE_NAME\":\"S1\"}";
            System.out.println("page: AccessSDKJS.setUserExtData('" + role + "')");
            game.page.setUserExtData(role);
            GameApp.idle(500);
            System.out.println("  TY server got: " + game.ty.lastRequest("sdk.uploadmemberinfo").data.getString("type") + " of "
                    + game.ty.lastRequest("sdk.uploadmemberinfo").data.getString("rolename"));

            System.out.println("page: AccessSDKJS.getServerList('1.0')");
            System.out.println("  page receives: " + game.page.getServerList("1.0"));

            System.out.println("page: AccessSDKJS.exit('{}', 'exitFn')");
            game.page.exit("{}", "exitFn");
            GameApp.idle(200);
            AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("  dialog: " + shadowOf(exit).getTitle() + " (confirming it ends the process; the player cancels)");
            exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

            System.out.println("page: AccessSDKJS.logout('{}')");
            game.page.logout("{}");
            GameApp.idle(200);
            AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("  dialog: " + GameApp.texts(logout.getWindow().getDecorView()));
            logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the player confirms
            System.out.println("  page receives: " + game.awaitPage("loginFn"));

            System.out.println("the system closes the game activity");
            game.controller.pause().stop().destroy();
            Intent home = shadowOf(game.main).getNextStartedActivity();
            System.out.println("  then starts: " + home);
        } finally {
            game.stop();
        }
    }

    /** The views under root with their ids, alpha and texts. */
    static String describe(View view) {
        String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName() + name);
        if (view.getAlpha() != 1) {
            out.append(" alpha=").append(view.getAlpha());
        }
        if (view instanceof android.widget.TextView) {
            out.append(" '").append(((android.widget.TextView) view).getText()).append('\'');
        }
        if (view instanceof ViewGroup && !(view instanceof android.webkit.WebView)) {
            out.append(" [");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(i > 0 ? ", " : "").append(describe(((ViewGroup) view).getChildAt(i)));
            }
            out.append(']');
        }
        return out.toString();
    }
}
