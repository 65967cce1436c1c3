package com.sdk.tysdk.bean;

public class OnetError {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OnetError() {
    }

    public OnetError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
