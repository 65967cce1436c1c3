package com.belrevex.open.fastaccess.channel;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belrevex.sdk.common.Constants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Puts the FASTACCESS test channel (Constants.defaultJsonConfig, single mode) behind FastSdk for a test, made by the
 * factory the way getCurrentSingleton makes the app's channel; release() gives the app's channel (fuyu) back.
 */
public class FastAccessTestChannel {

    private static ChannelInterface fastaccess;
    private static BuildPackageInfo info;
    private static Object savedChannel;
    private static BuildPackageInfo savedInfo;

    public static ChannelInterface use(Context context) throws Exception {
        Field channel = FastSdk.class.getDeclaredField("channelInterface");
        channel.setAccessible(true);
        savedChannel = channel.get(null);
        savedInfo = AbstractChannelInterfaceImpl.buildPackageInfo;
        if (fastaccess == null) {
            info = JSON.parseObject(Constants.defaultJsonConfig, BuildPackageInfo.class);
            info.setSingle(true);
            AccessHttpService.init(context, info, 20000, 12000, 3);
            Method factory = AbstractChannelInterfaceImpl.class.getDeclaredMethod("getCurrentSingleton", BuildPackageInfo.class, Context.class);
            factory.setAccessible(true);
            fastaccess = (ChannelInterface) factory.invoke(null, info, context);
        }
        AbstractChannelInterfaceImpl.buildPackageInfo = info;
        channel.set(null, fastaccess);
        return fastaccess;
    }

    public static void release() throws Exception {
        Field channel = FastSdk.class.getDeclaredField("channelInterface");
        channel.setAccessible(true);
        channel.set(null, savedChannel);
        AbstractChannelInterfaceImpl.buildPackageInfo = savedInfo;
    }
}
