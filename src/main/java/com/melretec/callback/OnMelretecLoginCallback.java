/*
 * Login outcome callback with separate paths for success, failure message and cancellation.
 */
package com.melretec.callback;

public interface OnMelretecLoginCallback {

	/**
	 * 登录成功回调
	 */
	void onLoginSuccess(MelretecLoginResult result);

	/**
	 * 登录失败回调
	 */
	void onLoginFail(String msg);

	/**
	 * 登录取消回调
	 */
	void onLoginCancel();
}
