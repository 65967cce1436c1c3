/*
 * Generic callback taking an int method code, a success flag and variadic parameters.
 */
package com.belrevex.open.fastaccess.channel.callback;

/**
 * 通用的另一个参数为obj的回调接口
 */
public interface CommonCallback {
    public void process(int method, boolean success, Object... params);
}
