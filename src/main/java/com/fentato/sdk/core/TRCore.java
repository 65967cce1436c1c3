package com.fentato.sdk.core;

/**
 * TYR 层的运行状态
 */
public final class TRCore {
    /** 游戏界面是否横屏 */
    public static boolean isLand;
    /** 游戏圈、测试任务的新消息数（OtherFragment 的红点） */
    public static int gamecirclemessage;
    public static int tastmessage;
}
