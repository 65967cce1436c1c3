package com.melretec.callback;

/**
 * 退出接口回调函数
 */
public interface OnMelretecExitCallback {

	/**
	 * 退出成功
	 */
	void onExitSuccess();

	/**
	 * 退出失败
	 */
	void onExitFail(String msg);

}
