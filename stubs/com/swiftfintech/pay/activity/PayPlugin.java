package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.swiftfintech.pay.bean.RequestMsg;

/**
 * Stands in for the SwiftPass payment SDK's PayPlugin (a billing service, not served here). Its H5 and mini program
 * pays leave the app for WeChat; the callers read no result from it (they post WFTPayEvent, and whether the order is
 * paid is the TY server's to say). No pay page here: the user comes back without paying, nothing is paid.
 */
public class PayPlugin {

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Log.d("PayPlugin", "unifiedH5Pay " + msg + ": not paid");
    }
}
