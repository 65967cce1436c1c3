package com.sdk.tysdk.event;

public class GiftEvent {
    public String key;
    public String title;
    public String content;
    public String url;

    public GiftEvent(String key, String title, String content, String url) {
        this.key = key;
        this.title = title;
        this.content = content;
        this.url = url;
    }
}
