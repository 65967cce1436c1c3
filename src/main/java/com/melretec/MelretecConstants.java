package com.melretec;

/**
 * SDK运行时的开关与服务器地址（地址由 MelretecSdkConfig.loadConfig 从配置文件读入）
 */
public class MelretecConstants {

    /** 是否显示默认控件（Foyo 登录SDK），否则使用插件 */
    public static boolean isShowDefaultView = false;

    /** 初始化接口成功后才允许插件登录 */
    public static boolean isAccessLogin = false;

    /** 切换账号中 */
    public static boolean isSwitchAccount = false;

    /** 绑定后得到的SDK用户名 */
    public static String foyoUserName = "";

    public static String INITURL = "";
    public static String BINDURL = "";
    public static String ORDERURL = "";
    public static String TESTLOGINURL = "";
    public static String TESTPAYURL = "";
    public static String SUBMITDATAURL = "";
}
