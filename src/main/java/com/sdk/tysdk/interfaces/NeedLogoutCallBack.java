package com.sdk.tysdk.interfaces;

/**
 * 登录过期（服务器返回99999）时通知游戏回到登录前
 */
public interface NeedLogoutCallBack {
    void needLogout();
}
