package com.sdk.tysdk.event;

public class SchemeOpenAppEvent {
    public String scheme;
    public String params;

    public SchemeOpenAppEvent(String scheme, String params) {
        this.scheme = scheme;
        this.params = params;
    }
}
