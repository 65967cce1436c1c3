package com.sdk.tysdk.event;

public class QQGroupEvent {
    public String key;

    public QQGroupEvent(String key) {
        this.key = key;
    }
}
