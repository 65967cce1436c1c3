package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stands in for the Alipay SDK's PayTask (a billing service, not served here). No pay screen: pay returns the raw
 * result of a user who cancelled (resultStatus 6001), unless a test has called setNextResult, which sets the next
 * answer only.
 */
public class PayTask {

    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus of the next pay (e.g. "9000" for paid), then back to cancelled. */
    public static void setNextResult(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        String resultStatus = nextResultStatus;
        nextResultStatus = null;
        if (resultStatus == null) {
            return "resultStatus={6001};memo={操作已经取消。};result={}";
        }
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
