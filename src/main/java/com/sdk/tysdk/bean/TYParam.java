package com.sdk.tysdk.bean;

public class TYParam {
    private String appid;
    private String clientId;
    private String clientKey;

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientKey() {
        return clientKey;
    }

    public TYParam(String appid, String clientId, String clientKey) {
        this.appid = appid;
        this.clientId = clientId;
        this.clientKey = clientKey;
    }
}
