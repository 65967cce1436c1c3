package com.sdk.tysdk.ui;

import com.sdk.tysdk.bean.DeviceMsg;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.TYUserInfo;

import java.math.BigDecimal;

/**
 * SDK 运行中的状态：初始化数据、游戏参数、登录用户
 */
public final class TYAppService {
    public static boolean sIsInitSuccess;
    public static NewInitSdkBean sNewInitSdkBean;
    public static DeviceMsg dm;
    public static int targetSdkVersion;

    public static String appid = "";
    public static String agentid = "";
    public static String clientId = "";
    public static String clientKey = "";
    /** 折扣率（0~1 之间为打折） */
    public static float rate;
    public static String tyb_payway;

    public static String token = "";
    public static String mem_id = "";
    public static String small_mem_id = "";
    public static TYUserInfo tyuserinfo;
    public static String integral;
    public static String coupon_num;
    public static BigDecimal usertyb;
    public static BigDecimal usermoney;

    public static int redindex;
    public static boolean hasnewnotice;
}
