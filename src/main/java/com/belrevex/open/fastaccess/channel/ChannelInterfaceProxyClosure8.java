package com.belrevex.open.fastaccess.channel;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.bi.BiInterface;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;

class ChannelInterfaceProxyClosure8 implements BiInterface {
    final ChannelInterfaceProxy proxy;
    final Context context;

    ChannelInterfaceProxyClosure8(ChannelInterfaceProxy proxy, Context context) {
        this.proxy = proxy;
        this.context = context;
    }

    public void sendBIData(String metric, String body, SendBICallback biCallback) {
        this.proxy.sendBIData(this.context, metric, body, biCallback);
    }
}
