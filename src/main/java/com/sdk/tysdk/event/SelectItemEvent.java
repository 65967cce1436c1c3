package com.sdk.tysdk.event;

public class SelectItemEvent {
    public int index;

    public SelectItemEvent(int index) {
        this.index = index;
    }
}
