package com.sdk.tysdk.event;

public class NewMessageDialogEvent {
    public String msg;
    public String url;
    public String func;

    public NewMessageDialogEvent(String msg, String url, String func) {
        this.msg = msg;
        this.url = url;
        this.func = func;
    }
}
