package com.sdk.tysdk.event;

public class OpenImagsEvent {
    public String imgs;
    public int position;

    public OpenImagsEvent(String imgs, int position) {
        this.imgs = imgs;
        this.position = position;
    }
}
