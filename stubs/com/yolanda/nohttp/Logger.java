// Stand-in for NoHttp's Logger (com.yolanda.nohttp, not served): debug switch and tag for its log lines.
package com.yolanda.nohttp;

import android.util.Log;

public final class Logger {
    private static volatile boolean debug = false;
    private static volatile String tag = "NoHttp";

    private Logger() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setTag(String logTag) {
        tag = logTag;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
