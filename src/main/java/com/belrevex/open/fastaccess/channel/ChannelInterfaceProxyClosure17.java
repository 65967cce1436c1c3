package com.belrevex.open.fastaccess.channel;

class ChannelInterfaceProxyClosure17 implements Thread.UncaughtExceptionHandler {
    final ChannelInterfaceProxy proxy;

    ChannelInterfaceProxyClosure17(ChannelInterfaceProxy proxy) {
        this.proxy = proxy;
    }

    public void uncaughtException(Thread thread, Throwable ex) {
        EquipmentDataSender.send(UserExtDataKeys.Action.exit_crash);
    }
}
