/*
 * When run, shows the login dialog for the stored activity and listener. It sets the Dialogs flag
 * to true first, so the flag is already set while showlogin runs.
 */
package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.utils.Dialogs;

/**
 * 用于处理打开登陆界面的线程类
 */
public final class LoginRun implements Runnable {
	private OnLoginListener onloginlistener;
	private Activity mActivity;

	public LoginRun(Activity activity, OnLoginListener loginListener) {
		this.onloginlistener = loginListener;
		this.mActivity = activity;
	}

	@Override
	public void run() {
		Dialogs.setFlag(true);
		Dialogs.showlogin(mActivity, onloginlistener);
	}
}
