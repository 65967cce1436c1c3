package com.sdk.tysdk.event;

public class WebViewFuncEvent {
    public boolean show;
    public String img;
    public String icon;
    public String func;

    public WebViewFuncEvent(boolean show) {
        this.show = show;
    }

    public WebViewFuncEvent(boolean show, String img, String icon, String func) {
        this.show = show;
        this.img = img;
        this.icon = icon;
        this.func = func;
    }
}
