/*
 * Passes each BI data send result string to native code unchanged.
 */
package com.belrevex.open.fastaccess.proxy;

import com.belrevex.open.fastaccess.channel.bi.SendBICallback;

public class SendBICallbackNativeImpl implements SendBICallback {

    @Override
    public void onResult(String result) {
        JniHelper.onSendBIDataResult(result);
    }
}
