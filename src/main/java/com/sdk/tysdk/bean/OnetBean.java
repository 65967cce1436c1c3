package com.sdk.tysdk.bean;

public class OnetBean {
    private OnetError error;
    private OnetResult result;

    public OnetError getError() {
        return error;
    }

    public OnetResult getResult() {
        return result;
    }
}
