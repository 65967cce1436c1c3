/*
 * Static helpers shared by the JS layer: a lazily loaded, process-wide JsConfig read once from
 * assets, process exit, a two-button dialog builder, a builder for quoted JavaScript argument
 * lists, resource-id lookup and UI-thread posting. It also provides a window setup that switches
 * to immersive full-screen and returns a top inset height in pixels. getJsConfig owns the cached
 * config, and isChrome (and through it the application class) reads the web view choice from that
 * cache.
 */
package com.belrevex.open.fastaccess.js.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.js.bean.JsConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class Tool {
    /**
     * Bundled demo page used as the game URL when gameInfo.json still holds the literal
     * placeholder.
     */
    public final static String demoUrl = "file:///android_asset/FastSdk/belrevex_sdk.html";
    /**
     * Cached after the first successful parse; stays null if reading fails, so a later call tries
     * the asset again.
     */
    private static JsConfig jsConfig;

    /**
     * The synchronized method locks Tool.class and the inner block locks JsConfig.class, so
     * concurrent first calls parse the file only once.
     */
    public static synchronized JsConfig getJsConfig(Context context) {
        synchronized (JsConfig.class) {
            if (jsConfig != null) {
                return jsConfig;
            }
            BufferedReader bufReader = null;
            try {
                // Lines are joined without separators, which JSON tolerates because newlines
                // between tokens are only whitespace.
                bufReader = new BufferedReader(new InputStreamReader(context.getAssets().open("FastSdk/gameInfo.json")));
                String line;
                StringBuilder sbStr = new StringBuilder();
                while ((line = bufReader.readLine()) != null) {
                    sbStr.append(line);
                }
                jsConfig = JSON.parseObject(sbStr.toString(), JsConfig.class);
                String gameUrl=jsConfig.getGameUrl();
                String gameSplash=jsConfig.getGameSplash();
                LogUtil.i("游戏网址："+gameUrl);
                // A value equal to the literal text ${gameUrl} is treated as unset and replaced by
                // demoUrl; likewise ${gameSplash} becomes splash.png.
                if ("${gameUrl}".equals(gameUrl)){
                    jsConfig.setGameUrl(demoUrl);
                }
                if ("${gameSplash}".equals(gameSplash)){
                    jsConfig.setGameSplash("splash.png");
                }
            } catch (IOException e) {
                // On a read failure the exception is only printed and the method returns whatever
                // is cached, which is null on a first attempt.
                e.printStackTrace();
            } finally {
                if (bufReader != null) {
                    try {
                        bufReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return jsConfig;
        }
    }

    /**
     * With no activity the process is killed at once; otherwise the task is sent back, the
     * activity finished and the home screen started before the process is killed, so the user
     * lands on the launcher.
     */
    public static void exit(Activity activity) {
        if (activity == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            activity.moveTaskToBack(true);
            activity.finish();
// 调用系统API，跳转到主界面    
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(startMain);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Builds but does not show the dialog, so the caller must call show(); the buttons use the
     * platform OK and Cancel strings.
     */
    public static AlertDialog getDialog(Context context, String title, String info
            , DialogInterface.OnClickListener yes, DialogInterface.OnClickListener cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(info);
        builder.setPositiveButton(android.R.string.ok, yes);
        builder.setNegativeButton(android.R.string.cancel, cancel);
        return builder.create();
    }

    /**
     * Exact, case-sensitive match; calling it loads the config if it is not yet cached.
     */
    public static boolean isChrome(Context context) {
        return "chrome".equals(getJsConfig(context).getWebViewType());
    }

    /**
     * 调用js方法
     *
     * @param funName
     * @param msg
     * @return
     */
    public static String getJs(String funName, String... msg) {
        // Each argument becomes a single-quoted JS string after a leading comma, e.g.
        // getJs("show", "it's") returns ('show','it\'s'); a null argument becomes 'null', and
        // funName is quoted but not escaped.
        StringBuilder sb = new StringBuilder();
        for (String params : msg) {
            // 字符串字面量中转义引号、反斜杠和换行，消息原样到达页面
            sb.append(",'").append(String.valueOf(params).replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r")).append("'");
        }
        // The result is only a parenthesised argument list with the function name first; the
        // caller supplies what is invoked with it.
        return "('" + funName + "'" + sb + ")";
    }

    /**
     * 返回特定的int
     *
     * @param context
     * @param res
     * @param name
     * @return
     */
    public static int getIdByPackage(Context context, String res, String name) {
        // res is the resource type (e.g. "id", "drawable") and name the entry; getIdentifier
        // returns 0 when nothing matches.
        return context.getResources().getIdentifier(name, res,
                context.getPackageName());
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static void runUiThread(Context context, Runnable runnable) {
        runUiThread((Activity) context, runnable);
    }

    public static void runUiThread(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    /**
     * Puts the window into full-screen layout and returns a top inset in pixels. On API 28+ that
     * is the cutout's safe top inset, or 0 when no cutout is reported or the view is not yet
     * attached; below 28 it is the status bar height. The boolean set by the vendor checks in that
     * branch is only logged.
     */
    public static int getNotch(Activity activity) {
        final Window window = activity.getWindow();
        final View decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {//LOLLIPOP以上使用透明statusbar和navigationbar的方式
            int option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Flags accumulate by API level: layout behind the system bars from 16, sticky
                // immersive from 19.
                option |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                option |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            decorView.setSystemUiVisibility(option);
            // Writes each visibility the system reports back to the decor view.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    decorView.setSystemUiVisibility(visibility);
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Colour 0 is fully transparent, so content drawn behind the status bar shows
                // through; the navigation bar gets the same below.
                window.setStatusBarColor(0);
// to show content under the display cutout,
//                even when the status bar is visible,
//                also set.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                WindowManager.LayoutParams params = window.getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                // Short-edges mode lets the layout extend into a cutout on the short edges of the
                // screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    params.layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                window.setAttributes(params);
                window.setNavigationBarColor(0);
            } else {
                WindowManager.LayoutParams params = window.getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                window.setAttributes(params);
            }
        } else {
            decorView.setSystemUiVisibility(8);
        }
        // Stays 0 on API 28+ when no cutout is reported.
        int notch = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 未附着窗口或无刘海时insets/cutout为null，此时返回0
            final WindowInsets insets = decorView.getRootWindowInsets();
            final DisplayCutout displayCutout = insets == null ? null : insets.getDisplayCutout();
            if (displayCutout != null) {
                LogUtil.i("DisplayCutout", "SafeInsetBottom:" + displayCutout.getSafeInsetBottom());
                LogUtil.i("DisplayCutout", "SafeInsetLeft:" + displayCutout.getSafeInsetLeft());
                LogUtil.i("DisplayCutout", "SafeInsetRight:" + displayCutout.getSafeInsetRight());
                LogUtil.i("DisplayCutout", "SafeInsetTop:" + displayCutout.getSafeInsetTop());
                // Only the top inset is returned; the other three are just logged.
                notch = displayCutout.getSafeInsetTop();
            }
        } else {
            int curHeight;
            // System dimension id for the status bar height, read into curHeight at the end of
            // this branch.
            int heightResource = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            //华为的适配代码
            boolean mHuaWeiUnderDisplay = false; //在显示区域下
            try {
                final int FLAG_NOTCH_SUPPORT = 0x00010000;
                ClassLoader cl = activity.getClassLoader();
                Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method hasNotchInScreen = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                // The setting defaults to 1 when absent and only 0 enables the block; with the
                // non-short-circuit &, hasNotchInScreen is invoked whatever the setting.
                int mIsNotchSwitchOpen = Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 1);
                if (mIsNotchSwitchOpen == 0 & (boolean) (hasNotchInScreen.invoke(HwNotchSizeUtil))) {
                    Method getNotchSize = HwNotchSizeUtil.getMethod("getNotchSize");
                    int[] notch_size = (int[]) (getNotchSize.invoke(HwNotchSizeUtil));
                    LogUtil.i("华为异形屏高度"+JSON.toJSONString(notch_size));
                    WindowManager.LayoutParams lp = window.getAttributes();
                    Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                    Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                    Object layoutParamsExObj = con.newInstance(lp);
                    Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
                    method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
                }
            } catch (Exception e) {
                // A missing class or method on other devices throws inside the try and is only
                // logged here.
                LogUtil.i(e.getMessage());
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // 是否有刘海屏
                    int flag = 0x0700;
                    Method addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
                    addExtraFlags.invoke(activity.getWindow(), flag);
                    // The flag becomes true only when the setting is exactly 1; a missing setting
                    // reads as 0.
                    int mIsNotchSwitchOpen = Settings.Global.getInt(activity.getContentResolver(), "force_black", 0);
                    mHuaWeiUnderDisplay = mIsNotchSwitchOpen == 1;
                }
            } catch (Exception e) {
                LogUtil.i(e.getMessage());
            }
            //oppo的适配代码
            if (!mHuaWeiUnderDisplay) {
                try { // 是否在显示区域下
                    PackageManager pm = activity.getPackageManager();
                    mHuaWeiUnderDisplay = pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                } catch (Exception e) {
                    LogUtil.i(e.getMessage());
                }
            }
            //VIVO的适配
            if (!mHuaWeiUnderDisplay) {
                try { // 是否在显示区域下
                    ClassLoader cl = activity.getClassLoader();
                    Class<?> HwNotchSizeUtil = cl.loadClass("android.util.FtFeature");
                    Method hasNotchInScreen = HwNotchSizeUtil.getMethod("isFeatureSupport", int.class);
                    mHuaWeiUnderDisplay = (boolean) (hasNotchInScreen.invoke(HwNotchSizeUtil, 0x20));
                } catch (Exception e) {
                    LogUtil.i(e.getMessage());
                }
            }
            // The returned height is this status bar height whatever the checks above found.
            curHeight = activity.getResources().getDimensionPixelSize(heightResource);
            LogUtil.i(mHuaWeiUnderDisplay+"异形屏高度"+curHeight);
            notch = curHeight;
        }
        return notch;
    }
}
