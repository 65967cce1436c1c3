package com.sdk.tysdk.event;

public class CallPhoneEvent {
    public String number;

    public CallPhoneEvent(String number) {
        this.number = number;
    }
}
