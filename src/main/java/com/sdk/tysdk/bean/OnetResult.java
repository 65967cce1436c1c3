package com.sdk.tysdk.bean;

public class OnetResult {
    private String data;

    /** 加密的响应数据 */
    public String getStringData() {
        return data;
    }
}
