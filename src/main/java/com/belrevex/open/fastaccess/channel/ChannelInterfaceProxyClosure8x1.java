package com.belrevex.open.fastaccess.channel;

import com.alibaba.fastjson.JSON;
import com.belrevex.fastaccess.socketclient.common.NofityCallback;
import com.belrevex.fataccess.socketcommon.vo.ChargeOrder;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

class ChannelInterfaceProxyClosure8x1 implements NofityCallback {
    final ChannelInterfaceProxyClosure8 outer;

    ChannelInterfaceProxyClosure8x1(ChannelInterfaceProxyClosure8 outer) {
        this.outer = outer;
    }

    public void callback(final ChargeOrder chargeOrder) {
        LogUtil.d("ServerPayCallback:" + (ChannelInterfaceProxy.access$000(this.outer.proxy).getServerPayCallback() != null));
        ChannelInterfaceProxy.access$000(this.outer.proxy).serverPayCallbackFlag = true;
        if (ChannelInterfaceProxy.access$000(this.outer.proxy).getServerPayCallback() != null) {
            ChannelInterfaceProxy.access$000(this.outer.proxy).commonHandler.post(new Runnable() {
                @Override
                public void run() {
                    ChannelInterfaceProxy.access$000(outer.proxy).getServerPayCallback().callback(JSON.toJSONString(chargeOrder));
                }
            });
        }

    }
}
