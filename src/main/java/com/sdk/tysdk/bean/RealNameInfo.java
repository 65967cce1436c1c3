package com.sdk.tysdk.bean;

/** 实名信息（登录结果里带回） */
public class RealNameInfo {
    private boolean realname;
    private String name;
    private String idcard;

    public boolean isRealname() {
        return realname;
    }

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }
}
