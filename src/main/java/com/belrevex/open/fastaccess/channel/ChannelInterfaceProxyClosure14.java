package com.belrevex.open.fastaccess.channel;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.push.PushCallbackInterface;
import com.belrevex.open.fastaccess.channel.push.PushInterface;
import com.belrevex.open.fastaccess.channel.push.XGPushVoidImpl;
import com.belrevex.open.fastaccess.channel.push.model.LocalMessage;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

class ChannelInterfaceProxyClosure14 implements PushInterface {
    final ChannelInterfaceProxy proxy;

    ChannelInterfaceProxyClosure14(ChannelInterfaceProxy proxy) {
        this.proxy = proxy;
    }

    public void setPushCallback(PushCallbackInterface callback) {
        LogUtil.d("setPushCallback");
        XGPushVoidImpl.getInstance().setPushCallback(callback);
    }

    public void clearLocalNotifications(Context context) {
        LogUtil.d("clearLocalNotifications");
        XGPushVoidImpl.getInstance().clearLocalNotifications(context);
    }

    public long addLocalNotification(Context context, LocalMessage localMessage) {
        LogUtil.d("addLocalNotification");
        long result = -1L;

        try {
            result = XGPushVoidImpl.getInstance().addLocalNotification(context, localMessage);
        } catch (Exception e) {
            LogUtil.e("addLocalNotification", e);
        }

        return result;
    }
}
