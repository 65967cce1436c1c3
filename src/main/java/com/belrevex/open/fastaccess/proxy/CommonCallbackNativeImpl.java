/*
 * Forwards a generic SDK result to native code on the GL thread. The success flag is turned into
 * the text "success" or "fail", and the varargs payload is turned into a JSON array string.
 */
package com.belrevex.open.fastaccess.proxy;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.ChannelInterfaceProxy;
import com.belrevex.open.fastaccess.channel.callback.CommonCallback;

public class CommonCallbackNativeImpl implements CommonCallback {
    @Override
    public void process(final int functionCode, final boolean isSuccess, final Object... objects) {
        ChannelInterfaceProxy.runGlThread(new Runnable() {
            @Override
            public void run() {
                // For example, process(3, true, "a", 1) sends 3, "success" and the string ["a",1].
                JniHelper.onProcess(functionCode, isSuccess ? "success" : "fail", JSON.toJSONString(objects));
            }
        });
    }
}
