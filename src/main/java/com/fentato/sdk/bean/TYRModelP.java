package com.fentato.sdk.bean;

public class TYRModelP {
    private final String splash_p;

    public TYRModelP(String splash_p) {
        this.splash_p = splash_p;
    }

    /** 游戏自定义闪屏（ISplashCB）的类名 */
    public String getSplash_p() {
        return splash_p;
    }
}
