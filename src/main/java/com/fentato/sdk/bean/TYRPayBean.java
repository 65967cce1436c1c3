package com.fentato.sdk.bean;

public class TYRPayBean {
    private final String msg;
    private final double money;

    public TYRPayBean(String msg, double money) {
        this.msg = msg;
        this.money = money;
    }

    public String getMsg() {
        return msg;
    }

    public double getMoney() {
        return money;
    }
}
