/*
 * Reports the outcome of SDK initialization to native code.
 */
package com.belrevex.open.fastaccess.proxy;

import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.InitCallback;

public class InitCallBackNativeImpl implements InitCallback {
    @Override
    public void onInitFail(String msg) {
        JniHelper.onInitFail(msg);
    }

    @Override
    public void onInitSuccess(String initParams) {
        // The initParams argument is not used. The text sent to native code is read again from
        // FastSdk's channel info at the time of the call.
        String params = FastSdk.getChannelInfo().getInitParams();
        JniHelper.onInitSuccess(params);
    }
}
