package com.belrevex.open.fastaccess.channel;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

import java.util.Map;

class ChannelInterfaceProxyClosure11 implements Runnable {
    final ChannelInterfaceProxy proxy;
    final Map userExtData;
    final Context context;

    ChannelInterfaceProxyClosure11(ChannelInterfaceProxy proxy, Map userExtData, Context context) {
        this.proxy = proxy;
        this.userExtData = userExtData;
        this.context = context;
    }

    public void run() {
        LogUtil.d("setUserExtData");
        ChannelInterfaceProxy.access$702(this.proxy, (String)this.userExtData.get("ZONE_ID"));
        ChannelInterfaceProxy.access$802(this.proxy, (String)this.userExtData.get("ROLE_ID"));
        ChannelInterfaceProxy.access$300(this.proxy, this.context, ChannelInterfaceProxy.access$700(this.proxy));
        ChannelInterfaceProxy.access$000(this.proxy).setUserExtData(this.context, this.userExtData);
        ChannelInterfaceProxy.access$900(this.proxy, this.context);
    }
}
