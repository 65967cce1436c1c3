// Stand-in for com.alipay.sdk.app.PayTask (the Alipay payment SDK, a billing service these machines lack).
// Every payment answers "cancelled by the user" (resultStatus 6001): nothing is paid. Only the member the code calls.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
