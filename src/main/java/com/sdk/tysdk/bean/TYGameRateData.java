package com.sdk.tysdk.bean;

import java.util.Arrays;

/**
 * usercenter.getgamerate：折扣、积分和可用的支付方式（payway 用逗号分开）
 */
public class TYGameRateData {
    public String payway;
    private float rate;
    private double bonus_points;

    public String getPayway() {
        return payway;
    }

    public float getRate() {
        return rate;
    }

    public double getBonus_points() {
        return bonus_points;
    }

    private boolean has(String way) {
        return payway != null && Arrays.asList(payway.split(",")).contains(way);
    }

    public boolean canZFB() {
        return has("alipay");
    }

    public boolean canAlipayH5() {
        return has("alipayh5");
    }

    public boolean canGoAppAlipay() {
        return has("goappalipay");
    }

    public boolean canWX() {
        return has("officialweixin");
    }

    public boolean canWFT() {
        return has("weixin");
    }

    public boolean canNOW() {
        return has("nowweixin");
    }

    public boolean canSmall() {
        return has("spay_small");
    }

    public boolean canGoAppWechat() {
        return has("goappwechat");
    }

    public boolean canYB() {
        return has("yb");
    }
}
