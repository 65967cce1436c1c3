package com.sdk.tysdk.event;

public class AutoLoginEvent {
    public boolean isAuto;

    public AutoLoginEvent(boolean isAuto) {
        this.isAuto = isAuto;
    }
}
