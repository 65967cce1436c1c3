package com.belrevex.open.fastaccess.channel;

public interface ExitCallback {

    /** 渠道已退出 */
    void onExitSuccess(String message);

    /** 渠道没有退出界面, 由游戏自己处理退出 */
    void onCustomExit(String message);
}
