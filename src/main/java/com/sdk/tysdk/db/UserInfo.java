package com.sdk.tysdk.db;

/**
 * 本机保存过的登录账号
 */
public class UserInfo {
    public String username;
}
