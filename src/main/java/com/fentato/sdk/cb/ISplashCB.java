package com.fentato.sdk.cb;

import android.app.Activity;

/**
 * 游戏自定义闪屏：返回大于 0 的毫秒数时，闪屏页在这之后直接进入游戏
 */
public interface ISplashCB {
    long onSetContentBefore(Activity activity, Object extra);

    long onSetContentAfter(Activity activity, Object extra);
}
