package com.sdk.tysdk.bean;

public class IMG {
    public String fileurl;
}
