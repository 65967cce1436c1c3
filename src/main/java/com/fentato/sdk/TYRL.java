package com.fentato.sdk;

import android.util.Log;

public final class TYRL {
    private static final String TAG = "TYR";

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
