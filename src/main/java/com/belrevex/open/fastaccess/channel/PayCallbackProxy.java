/*
 * Wraps a game's PayCallback so payment success and failure are logged and forwarded unchanged
 * through ChannelInterfaceProxy.runGlThread; only the failure log includes the parameter.
 */
package com.belrevex.open.fastaccess.channel;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

public class PayCallbackProxy implements PayCallback {
    private PayCallback actualImpl;

    public PayCallbackProxy(PayCallback actualImpl) {
        this.actualImpl = actualImpl;
    }

    @Override
    public void onSuccess(final String param) {
        // param is final so the deferred runnable can still read it.
        ChannelInterfaceProxy.runGlThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("PayCallback onSuccess");
                actualImpl.onSuccess(param);
            }
        });
    }

    @Override
    public void onFail(final String param) {
        ChannelInterfaceProxy.runGlThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("PayCallback onFail, Param=" + param);
                actualImpl.onFail(param);
            }
        });
    }
}
