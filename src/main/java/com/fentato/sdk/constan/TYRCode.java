package com.fentato.sdk.constan;

public final class TYRCode {
    /** 当前订单的金额 */
    public static float money;
    /** 支付场景：1 为游戏内首充（可用首充券） */
    public static int scene;
}
