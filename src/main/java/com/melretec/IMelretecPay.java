/*
 * Payment plugin contract whose single method hands over an order to pay.
 */
package com.melretec;

public interface IMelretecPay {

    int PLUGIN_TYPE = 2;

    /**
     * 支付
     */
    void pay(MelretecOrderData orderData);

}
