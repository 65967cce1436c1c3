/*
 * Wraps a game's ExitCallback so each exit notification is logged and then forwarded through
 * ChannelInterfaceProxy.runGlThread, not on the caller's thread.
 */
package com.belrevex.open.fastaccess.channel;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

public class ExitCallbackProxy implements ExitCallback {

    private ExitCallback actualImpl;



    public ExitCallbackProxy(Context context, ExitCallback actualImpl) {
        this.actualImpl = actualImpl;
    }

    @Override
    public void onExitSuccess(final String msg) {
        // msg is final so the runnable, which may run after this method returns, can pass it on.
        ChannelInterfaceProxy.runGlThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("onExitSuccess");
                actualImpl.onExitSuccess(msg);
            }
        });
    }

    @Override
    public void onCustomExit(final String msg) {
        ChannelInterfaceProxy.runGlThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("onCustomExit");
                actualImpl.onCustomExit(msg);
            }
        });
    }

}
