// Stand-in for com.swiftfintech.pay.MainApplication (the SwiftPass payment SDK): the trade type names.
// Only the members the code calls.
package com.swiftfintech.pay;

public class MainApplication {
    public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
