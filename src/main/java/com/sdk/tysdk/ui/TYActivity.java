package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Intent;

import com.sdk.tysdk.bean.TYPayParam;

/**
 * SDK 主界面与支付界面的宿主（界面本身随 [TY2]/[TY3] 加入）
 */
public class TYActivity extends Activity {

    public static final String EXTRA_PAY_PARAM = "TYPayParam";

    public static void newInstance(Activity activity) {
        activity.startActivity(new Intent(activity, TYActivity.class));
    }

    public static void newInstance(Activity activity, TYPayParam payParam) {
        Intent intent = new Intent(activity, TYActivity.class);
        intent.putExtra(EXTRA_PAY_PARAM, payParam);
        activity.startActivity(intent);
    }
}
