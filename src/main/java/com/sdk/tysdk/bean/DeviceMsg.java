package com.sdk.tysdk.bean;

/**
 * 设备标识，随每个请求发给服务器
 */
public class DeviceMsg {
    public String imeil;
    public String android_id;

    public DeviceMsg(String imeil, String android_id) {
        this.imeil = imeil;
        this.android_id = android_id;
    }
}
