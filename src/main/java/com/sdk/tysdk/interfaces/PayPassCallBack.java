/*
 * Two outcomes for a password prompt: pay with the entered string, or forget.
 */
package com.sdk.tysdk.interfaces;

public interface PayPassCallBack {
    void pay(String password);
    void forget();
}
