package com.sdk.tysdk.event;

public class OpenAppEvent {
    public int type;
    public String param;

    public OpenAppEvent(int type, String param) {
        this.type = type;
        this.param = param;
    }
}
