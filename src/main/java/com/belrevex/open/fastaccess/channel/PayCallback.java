package com.belrevex.open.fastaccess.channel;

public interface PayCallback {

    void onSuccess(String orderId);

    void onFail(String message);
}
