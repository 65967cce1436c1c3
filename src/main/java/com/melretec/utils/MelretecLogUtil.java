/*
 * Debug-gated wrappers over android.util.Log. Every method writes only when
 * MelretecSdkConfig.MelretecDEBUG is anything other than "0", compared ignoring case, and stays
 * silent otherwise. The overloads without a tag use the shared "MelretecSDK" tag; the others pass
 * the given tag through.
 */
package com.melretec.utils;

import android.util.Log;

public class MelretecLogUtil {
    public static final String LOG_TAG = "MelretecSDK";

    public static void d(String msg) {
        if (!MelretecSdkConfig.MelretecDEBUG.equalsIgnoreCase("0")) {
            Log.d(LOG_TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (!MelretecSdkConfig.MelretecDEBUG.equalsIgnoreCase("0")) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        if (!MelretecSdkConfig.MelretecDEBUG.equalsIgnoreCase("0")) {
            Log.e(LOG_TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (!MelretecSdkConfig.MelretecDEBUG.equalsIgnoreCase("0")) {
            Log.e(tag, msg);
        }
    }

    /**
     * Passes the throwable on so that its stack trace is logged with the message.
     */
    public static void e(String msg, Throwable thr) {
        if (!MelretecSdkConfig.MelretecDEBUG.equalsIgnoreCase("0")) {
            Log.e(LOG_TAG, msg, thr);
        }
    }

    public static void i(String msg) {
        if (!MelretecSdkConfig.MelretecDEBUG.equalsIgnoreCase("0")) {
            Log.i(LOG_TAG, msg);
        }
    }
    public static void i(String tag, String msg) {
        if (!MelretecSdkConfig.MelretecDEBUG.equalsIgnoreCase("0")) {
            Log.i(tag, msg);
        }
    }
}
