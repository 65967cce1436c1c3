package com.sdk.tysdk.bean;

public class NewZJInfo {
    public String tyb_num;
    public String balance;
}
