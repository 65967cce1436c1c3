// Stand-in for com.swiftfintech.pay.activity.PayPlugin (the SwiftPass payment SDK, a billing service these
// machines lack). Opens no pay page and pays nothing: the order stays unpaid. Only the member the code calls.
package com.swiftfintech.pay.activity;

import android.app.Activity;

import com.swiftfintech.pay.bean.RequestMsg;

public class PayPlugin {

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
    }
}
