package com.belrevex.open.fastaccess.channel;

import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

class ChannelInterfaceProxyClosure16 implements AsyncHttpResponse {
    final ChannelInterfaceProxy proxy;
    final SendBICallback callback;

    ChannelInterfaceProxyClosure16(ChannelInterfaceProxy proxy, SendBICallback callback) {
        this.proxy = proxy;
        this.callback = callback;
    }

    public void getMsg(final int status, final String msg) {
        ChannelInterfaceProxy.runGlThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("sendBIData Result: status=" + status + ",msg=" + msg);

                try {
                    if (status != 1) {
                        callback.onResult("network probleam! status=" + status);
                    } else {
                        callback.onResult(msg);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage(), e);
                }

            }
        });
    }
}
