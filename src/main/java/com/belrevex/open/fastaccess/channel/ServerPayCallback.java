/*
 * Single-method callback that receives one string result.
 */
package com.belrevex.open.fastaccess.channel;

public interface ServerPayCallback {

    void callback(String result);
}
