package com.melretec.callback;

/**
 * 初始化接口回调函数
 */
public interface OnMelretecInitCallback {

	/**
	 * 初始化成功
	 */
	void onInitSuccess();

	/**
	 * 初始化失败
	 */
	void onInitFail(String msg);

}
