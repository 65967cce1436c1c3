/*
 * Relays server selection results to native code. A success carries no data, and a failure carries
 * the status and error message unchanged.
 */
package com.belrevex.open.fastaccess.proxy;

import com.belrevex.open.fastaccess.channel.SelectServerCallback;

public class SelectServerCallbackNativeImpl implements SelectServerCallback {

    @Override
    public void onSuccess() {
        JniHelper.onSelectServerSuccess();
    }

    @Override
    public void onFail(String status, String errorMsg) {
        JniHelper.onSelectServerFail(status, errorMsg);
    }
}
