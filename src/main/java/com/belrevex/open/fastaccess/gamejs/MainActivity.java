/*
 * Runs an HTML5 game in a web view and shows a splash image while SDK and channel setup run, then
 * reveals the page. onCreate reads the shared static JsConfig once, builds the views, loads the
 * configured game URL, applies the configured orientation and then starts JsSDK with mHandler.
 * JsSDK reports back through that handler: message 1 makes the web view visible and clears its
 * splash background, 0 loads the bundled SDK page, and 2 loads the game URL. Lifecycle, result and
 * intent callbacks go to JsSDK, and permission results go to FastSdk.
 */
package com.belrevex.open.fastaccess.gamejs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.SysUtil;
import com.belrevex.open.fastaccess.js.JsSDK;
import com.belrevex.open.fastaccess.js.WebViewFactory;
import com.belrevex.open.fastaccess.js.WebViewInterface;
import com.belrevex.open.fastaccess.js.bean.JsConfig;
import com.belrevex.open.fastaccess.js.util.Tool;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity {
    private WebViewInterface webView;
    /**
     * Static, so the config is read only once per process and kept when the activity is
     * re-created; init and the handler both read its game URL.
     */
    private static JsConfig gameInfo;
    private ViewGroup mViewParent;
    /**
     * Main-thread handler passed to JsSDK.doInit; the return value tells whether the message was
     * handled. Each case checks webView, because onDestroy sets the field to null.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            LogUtil.i("Handler:" + JSON.toJSONString(message));
            switch (message.what) {
                case 1:
                    if (webView != null) {
                        // Undoes the hiding done in init, where the view was made fully
                        // transparent and its splash background fully opaque, so the game shows
                        // once setup sends message 1.
                        webView.getWebView().setAlpha(1);
                        webView.getWebView().getBackground().setAlpha(0);
                    }
                    return true;
                case 0:
                    if (webView != null) {
                        webView.loadUrl("file:///android_asset/FastSdk/belrevex_sdk.html");
                    }
                    return true;
                case 2:
                    if (webView != null) {
                        // This URL is never empty here, because init replaces an empty one with
                        // the bundled SDK page.
                        webView.loadUrl(gameInfo.getGameUrl());
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }
    });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, which init calls later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        SysUtil.setFuLLSrcreen(this);
        if (gameInfo == null) {
            gameInfo = Tool.getJsConfig(this);
        }
        // Order matters: init creates webView, which the JsSDK.getInstance call below needs.
        init();
        initOrientation(); //设置屏幕旋转
        JsSDK.getInstance(this, webView).doInit(mHandler);
    }

    /**
     * 设置屏幕旋转角度
     */
    private void initOrientation() {
        // This is the only visible error when the config could not be read; init then returns
        // without loading a page.
        if (gameInfo == null) {
            Toast.makeText(this, "初始失败，请关闭游戏后重新启动", Toast.LENGTH_LONG).show();
        } else {
            // Fallback for any value not listed below, e.g. "reverse" matches no case and keeps
            // sensor landscape.
            int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            String orientation = gameInfo.getScreenOrientation();
            // A switch on a null String throws NullPointerException, so null is mapped to the
            // empty-string case.
            if (orientation == null) {
                orientation = "";
            }
            switch (orientation) {
                case "portrait"://竖屏
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case "landscape"://横屏
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case "behind": //继承在链子上面活动或者此活动的方向
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
                    break;
                case "sensor"://用方向传感器
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                    break;
                case "sensorLandscape"://横屏传感器
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
                case "sensorPortrait"://竖屏传感器
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                    break;
                case "unspecified"://未指定方向
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    break;
                case ""://默认方向,横屏
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                    break;
            }
            setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Kept as a field so onDestroy can recycle the decoded splash.
     */
    Bitmap splashBitmap;

    private void init() {
        // Tries the configured splash under FastSdk/ first. Any exception, including a null config
        // or a missing file, falls back to FastSdk/splash.png, and if that also fails splashBitmap
        // stays null.
        try (InputStream splash = getAssets().open("FastSdk/" + gameInfo.getGameSplash())) {
            splashBitmap = BitmapFactory.decodeStream(splash);
        } catch (Exception e) {
            try (InputStream splash = getAssets().open("FastSdk/splash.png")) {
                splashBitmap = BitmapFactory.decodeStream(splash);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // for android 3.0 above
        try {
            // The try keeps a failure here from stopping startup.
            if (Build.VERSION.SDK_INT >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //可以让软键盘不遮挡webView
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // set contentview
        setContentView(Tool.getIdByPackage(this,"layout","activity_game_runner"));

        // init and set webview
        webView = WebViewFactory.initWebView(this, gameInfo == null ? "" : gameInfo.getWebViewType());
        // Pages call the SDK through the AccessSDKJS interface added below, so scripts must be
        // enabled.
        webView.setJavaScriptEnabled(true);//页面通过AccessSDKJS调用sdk


        // The layout and ids are looked up by name through Tool.getIdByPackage, not through R, so
        // resources with these exact names must exist in the package.
        mViewParent = (ViewGroup) findViewById(Tool.getIdByPackage(this,"id","belrevex_webView"));
        if (splashBitmap != null) {
            BitmapDrawable splashBD = new BitmapDrawable(getResources(), splashBitmap) ;
            // setBackground needs API 16; on older devices only the window background gets the
            // splash.
            if (Build.VERSION.SDK_INT >= 16) {
                webView.getWebView().setBackground(splashBD);
                findViewById(Tool.getIdByPackage(this,"id","belrevex_back")).setBackground(splashBD);
            }
            getWindow().setBackgroundDrawable(splashBD);

        }else {
            LogUtil.e("闪屏异常");
            // With no splash there is nothing to show during setup, so the reveal message is sent
            // at once.
            mHandler.sendEmptyMessage(1);
        }
        //先给webView设置sdk提供的背景图，再初始化sdk和渠道的时候会用到。
        webView.getWebView().getBackground().setAlpha(255);//背景图完成显示
        // Only the opaque splash background shows while the page loads behind it, until message 1
        // sets the alpha back to 1.
        webView.getWebView().setAlpha(0);
        mViewParent.addView(webView.getWebView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The JsSDK instance is exposed to page scripts under the name AccessSDKJS.
        webView.addJavascriptInterface(JsSDK.getInstance(this, webView), "AccessSDKJS");
        if (gameInfo == null) {//配置未读到，由initOrientation提示
            return;
        }
        // TextUtils.isEmpty also covers null. The default is written into the shared config, so
        // message 2 in the handler loads the same bundled page.
        if (TextUtils.isEmpty(gameInfo.getGameUrl())) {
            gameInfo.setGameUrl("file:///android_asset/FastSdk/belrevex_sdk.html");
        }
        webView.loadUrl(gameInfo.getGameUrl());
    }

    private void hideSystemNavigationBar() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onStart() {
        // Each lifecycle callback runs the framework step first and then forwards to JsSDK with
        // this activity.
        super.onStart();
        JsSDK.getInstance(this, webView).onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        JsSDK.getInstance(this, webView).onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JsSDK.getInstance(this, webView).onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        JsSDK.getInstance(this, webView).onStop(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        JsSDK.getInstance(this, webView).onRestart(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView = null;
        mViewParent = null;

        if (splashBitmap != null) {
            // Frees the splash pixels; the field is then cleared so nothing reaches a recycled
            // bitmap through it.
            splashBitmap.recycle();
        }
        splashBitmap = null;

        JsSDK.getInstance(this, webView).onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JsSDK.getInstance(this, webView).onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JsSDK.getInstance(this, webView).onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JsSDK.getInstance(this, webView).onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        JsSDK.getInstance(this, webView).onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish the activity by default;
        // JsSDK decides what back does.
        JsSDK.getInstance(this, webView).onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to FastSdk, not to JsSDK like the other callbacks.
        FastSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
