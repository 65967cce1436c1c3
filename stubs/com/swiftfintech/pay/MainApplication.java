package com.swiftfintech.pay;

/**
 * Stands in for the SwiftPass payment SDK's MainApplication (a billing service, not served here): its trade types.
 */
public class MainApplication {

    public static final String PAY_WX_WAP = "pay.weixin.wappay";
    public static final String PAY_MINI_PROGRAM = "pay.weixin.miniprogram";
}
