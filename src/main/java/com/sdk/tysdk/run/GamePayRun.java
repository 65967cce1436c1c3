/*
 * When run, opens TYActivity with the stored activity and payment parameters, passing both through
 * unchanged.
 */
package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.ui.TYActivity;

/**
 * 用于处理打开支付界面的线程类
 */
public final class GamePayRun implements Runnable
  {
	private Activity mActivity;
	private TYPayParam mTYPayParam;
	public GamePayRun(Activity activity, TYPayParam payParam){
		this.mActivity = activity;
		this.mTYPayParam = payParam;
	}
	 @Override
	    public void run()
	 {
	    	TYActivity.newInstance(mActivity,mTYPayParam);
	 }
  }
