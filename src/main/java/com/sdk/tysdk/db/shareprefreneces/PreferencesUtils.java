package com.sdk.tysdk.db.shareprefreneces;

import android.content.Context;

public final class PreferencesUtils {

    private static final String FILE = "tysdk_config";
    private static final String KEY_QUIK_LOGIN = "isShowQuikLogin";

    /** 是否自动登录（默认是） */
    public static boolean getisShowQuikLogin(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_QUIK_LOGIN, true);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, boolean value, String key) {
        putBoolean(context, FILE, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, FILE, key);
    }
}
