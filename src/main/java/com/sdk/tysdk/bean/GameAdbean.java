package com.sdk.tysdk.bean;

public class GameAdbean {
    private String title;
    private String adcontent;
    private int roll_times;

    public String getTitle() {
        return title;
    }

    public String getAdcontent() {
        return adcontent;
    }

    public int getRoll_times() {
        return roll_times;
    }
}
