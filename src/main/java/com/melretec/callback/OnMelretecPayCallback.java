/*
 * Payment outcome callback; success and failure both carry a result, cancellation carries nothing.
 */
package com.melretec.callback;

/**
 * 支付接口回调函数
 */
public interface OnMelretecPayCallback {

	void onPaySuccess(MelretecPaymentResult result);

	void onPayFail(MelretecPaymentResult result);

	void onPayCancel();

}
