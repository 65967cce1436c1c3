package com.sdk.tysdk.event;

public class DialogEvent {
    public boolean status;
    public String title;
    public String msg;
    public String func;

    public DialogEvent(boolean status, String title, String msg, String func) {
        this.status = status;
        this.title = title;
        this.msg = msg;
        this.func = func;
    }
}
