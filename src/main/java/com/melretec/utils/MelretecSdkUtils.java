package com.melretec.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import com.melretec.MelretecSDK;

import java.io.InputStream;
import java.util.UUID;

public class MelretecSdkUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int toDip(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public static Bitmap getBitmapFromAssets(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 设备标识：首次生成后保存
     */
    public static String getDeviceUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("melretec_sdk", Context.MODE_PRIVATE);
        String uuid = sp.getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    public static int getIntMeta(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData.getInt(key);
        } catch (Exception e) {
            Log.e("MelretecSDK", "meta-data " + key + " not found");
            return 0;
        }
    }

    public static String getPackageName() {
        return MelretecSDK.getInstance().getActivity().getPackageName();
    }

    /**
     * 应用签名的MD5，取不到时为空串
     */
    public static String getSign() {
        try {
            Context context = MelretecSDK.getInstance().getActivity();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return MelretecMD5Util.encode(info.signatures[0].toCharsString());
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
