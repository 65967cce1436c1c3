/*
 * When run, opens TYActivity for the stored activity without payment parameters, unlike
 * GamePayRun.
 */
package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.ui.TYActivity;

/**
 * 用于处理打开中心界面的线程类
 */
public final class OpenUIRun implements Runnable
{
    private Activity mActivity;
    public OpenUIRun(Activity activity){
        this.mActivity = activity;
    }
    @Override
    public void run() {
        TYActivity.newInstance(mActivity);
    }
}
