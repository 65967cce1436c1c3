/*
 * Wraps a game's InitCallback and runs each result through ChannelInterfaceProxy.runGlThread. On
 * failure it forwards the message to the game and then queues an sdk_application_init_failed event
 * that carries that message.
 */
package com.belrevex.open.fastaccess.channel;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

public class InitCallbackProxy implements InitCallback {
    private InitCallback actualImpl;
    private AbstractChannelInterfaceImpl abstractChannelInterfaceImpl;

    public InitCallbackProxy(Context context, InitCallback actualImpl, AbstractChannelInterfaceImpl abstractChannelInterfaceImpl) {
        this.actualImpl = actualImpl;
        this.abstractChannelInterfaceImpl = abstractChannelInterfaceImpl;
    }

    @Override
    public void onInitFail(final String msg) {
        ChannelInterfaceProxy.runGlThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("onInitFail,msg=" + msg);
                actualImpl.onInitFail(msg);
                EquipmentDataSender.send(UserExtDataKeys.Action.sdk_application_init_failed, msg);
            }
        });
    }

    @Override
    public void onInitSuccess(String msg) {
        ChannelInterfaceProxy.runGlThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("onInitSuccess");
                // The channel's initSuccess runs before the game is told. The game then gets
                // FastSdk's init params, and the msg passed in is not used.
                abstractChannelInterfaceImpl.initSuccess();
                actualImpl.onInitSuccess(FastSdk.getChannelInfo().getInitParams());
            }
        });
    }
}
