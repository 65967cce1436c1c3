package com.sdk.tysdk.utils;

/**
 * TY SDK 的设置：服务器地址、游戏在服务器上的 appid、与服务器约定的 AES 密钥。
 * 这里指向本机的 TY 服务器。
 */
public final class Config {
    public static String TYY_BASE_URL = "http://127.0.0.1:18620";
    public static String TYY_BASE_APPID = "1001";
    /** AES-128 密钥（16 个字符），服务器用同一个 */
    public static String TYY_AES_KEY = "tyy0sdk1aes2key3";
}
