package com.fentato.sdk.cb;

public interface ITYRBackCallBack {
    /** 渠道没有退出界面：由游戏自己确认退出 */
    void onGameExcit();

    /** 渠道的退出界面已确认退出 */
    void onChannelExcit();
}
