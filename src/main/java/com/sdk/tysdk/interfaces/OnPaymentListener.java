package com.sdk.tysdk.interfaces;

public interface OnPaymentListener {
    void paySuccess(String msg, double money);

    void payFail(String msg, double money);
}
