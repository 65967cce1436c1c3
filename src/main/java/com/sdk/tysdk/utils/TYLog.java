package com.sdk.tysdk.utils;

import android.util.Log;

public final class TYLog {
    private static final String TAG = "TYSDK";

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
