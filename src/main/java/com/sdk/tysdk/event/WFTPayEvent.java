package com.sdk.tysdk.event;

public class WFTPayEvent {
    public double money;
    public String func;

    public WFTPayEvent(double money) {
        this.money = money;
    }

    public WFTPayEvent(double money, String func) {
        this.money = money;
        this.func = func;
    }
}
