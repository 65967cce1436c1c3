package com.sdk.tysdk.event;

public class OpenNewApp {
    public String params;
    public String packagename;
    public String key;
    public String value;

    public OpenNewApp(String params) {
        this.params = params;
    }

    public OpenNewApp(String packagename, String key, String value) {
        this.packagename = packagename;
        this.key = key;
        this.value = value;
    }
}
