/*
 * Payment result holder; the constructor sets every string field to empty, while price keeps the
 * double default of 0.
 */
package com.melretec.callback;

public class MelretecPaymentResult {

    /** 游戏服务器订单号 */
    public String cpOderId;
    /** 支付渠道订单号 */
    public String channelOrderId;
    /** 透传参数 */
    public String extra;
    /** 支付金额 */
    public double price;
    /** 支付消息 */
    public String message;

    public MelretecPaymentResult() {
        cpOderId = "";
        channelOrderId = "";
        extra = "";
        message = "";
    }

}
