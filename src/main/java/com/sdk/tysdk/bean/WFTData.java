package com.sdk.tysdk.bean;

public class WFTData {
    private String pay_info;
    private String payamount;
    private String token_id;
    private String order_no;

    public String getPay_info() {
        return pay_info;
    }

    public String getPayamount() {
        return payamount;
    }

    public String getToken_id() {
        return token_id;
    }

    public String getOrder_no() {
        return order_no;
    }
}
