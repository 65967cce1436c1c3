/*
 * Passes payment results to native code: the order id on success, or the failure text otherwise,
 * each unchanged.
 */
package com.belrevex.open.fastaccess.proxy;

import com.belrevex.open.fastaccess.channel.PayCallback;

public class PayCallBackNativeImpl implements PayCallback {

    @Override
    public void onSuccess(String orderId) {
        JniHelper.payCallBackSuccess(orderId);
    }

    @Override
    public void onFail(String failInfo) {
        JniHelper.payCallBackFail( failInfo);

    }

}
