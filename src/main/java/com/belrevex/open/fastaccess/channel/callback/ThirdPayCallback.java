/*
 * Callback that reports a payment result as a single success flag.
 */
package com.belrevex.open.fastaccess.channel.callback;

/**
 * 第三方支付结果回调
 */
public interface ThirdPayCallback {

	public void result(boolean success);
	
}
