package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 网络请求时显示的等待框
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Activity activity, String message) {
		super(activity);
		setMessage(message);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
}
