package com.sdk.tysdk.event;

public class MainItemEvent {
    public String url;
    public String title;

    public MainItemEvent(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
