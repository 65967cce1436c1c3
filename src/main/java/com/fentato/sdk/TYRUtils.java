package com.fentato.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.fentato.sdk.bean.TYRModelP;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * TYR 层的工具：manifest 里的 meta-data、闪屏、横竖屏、新消息时间
 */
public final class TYRUtils {

    private static final String NEW_MSG_FILE = "tyr_new_msg";

    public static boolean isLand(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean appisLand(Context context) {
        return isLand(context);
    }

    /** manifest 里 application 的 meta-data，没有时为 "" */
    public static String getJumpActivityNameByManifest(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 游戏自定义闪屏的类（meta-data TYR_SPLASH_P），没有时为 null */
    public static TYRModelP getModelPName(Context context) {
        String splash = getJumpActivityNameByManifest(context, "TYR_SPLASH_P");
        return splash.isEmpty() ? null : new TYRModelP(splash);
    }

    public static String getGameName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** 按类名建对象（withContext 时用 (Context) 构造），失败时为 null */
    public static Object getObjectByFullPackageName(Context context, String className, boolean withContext) {
        try {
            Class<?> clazz = Class.forName(className);
            return withContext ? clazz.getConstructor(Context.class).newInstance(context) : clazz.newInstance();
        } catch (Exception e) {
            TYRL.e("getObjectByFullPackageName " + className + "->" + e);
            return null;
        }
    }

    /** assets 里的闪屏图 tyr_splash_land.png / tyr_splash_port.png，没有时为 "" */
    public static String getSplashImgName(Context context, boolean land) {
        String name = land ? "tyr_splash_land.png" : "tyr_splash_port.png";
        try {
            return Arrays.asList(context.getAssets().list("")).contains(name) ? name : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    public static void setSplashIMG_SC(Context context, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /** 闪屏底色（meta-data TYR_SPLASH_BGC，"#rrggbb"），默认白色 */
    public static String getSplashBGC(Context context) {
        String color = getJumpActivityNameByManifest(context, "TYR_SPLASH_BGC");
        return color.isEmpty() ? "#ffffff" : color;
    }

    public static void startGameMainActivity(Activity activity, String className) {
        try {
            activity.startActivity(new Intent(activity, Class.forName(className)));
        } catch (ClassNotFoundException e) {
            TYRL.e("startGameMainActivity " + className + "->" + e);
        }
        activity.finish();
    }

    /** 新消息（礼包、消息、优惠券）的时间，没有时为 0 */
    public static long getIsBlockNewMsgTime(Context context, String key) {
        return context.getSharedPreferences(NEW_MSG_FILE, Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static void setIsBlockNewMsgTime(Context context, long time, String key) {
        context.getSharedPreferences(NEW_MSG_FILE, Context.MODE_PRIVATE).edit().putLong(key, time).apply();
    }
}
