package com.melretec.callback;

/**
 * 登出接口回调函数
 */
public interface OnMelretecLogoutCallback {

	/**
	 * 登出成功
	 */
	void onLogoutSuccess();

	/**
	 * 登出失败
	 */
	void onLogoutFail(String msg);
}
