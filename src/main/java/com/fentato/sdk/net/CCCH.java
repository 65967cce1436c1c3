package com.fentato.sdk.net;

import com.fentato.sdk.TYRL;

/**
 * 闪屏开始时记下启动时刻（日志）
 */
public final class CCCH {

    private static final CCCH instance = new CCCH();

    public static CCCH getCCCH() {
        return instance;
    }

    public void logStart() {
        TYRL.e("TYR start at " + System.currentTimeMillis());
    }
}
