package com.sdk.tysdk.event;

public class QQEvent {
    public String qq;

    public QQEvent(String qq) {
        this.qq = qq;
    }
}
