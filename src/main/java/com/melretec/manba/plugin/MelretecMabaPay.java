/*
 * Payment adapter that keeps the Activity it was built with and passes each order straight to the
 * MelretecMabaSDK singleton's pay method.
 */
package com.melretec.manba.plugin;

import android.app.Activity;

import com.melretec.MelretecOrderData;
import com.melretec.IMelretecPay;
import com.melretec.manba.MelretecMabaSDK;

public class MelretecMabaPay implements IMelretecPay {

    public Activity mActivity;
    public MelretecMabaPay(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void pay(MelretecOrderData orderData) {
        MelretecMabaSDK.getInstance().pay(orderData);
    }

}
