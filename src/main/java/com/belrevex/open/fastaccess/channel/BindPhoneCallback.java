/*
 * Single-method listener notified when binding a phone succeeds.
 */
package com.belrevex.open.fastaccess.channel;

public interface BindPhoneCallback {

  public void onBindSuccess();
}
