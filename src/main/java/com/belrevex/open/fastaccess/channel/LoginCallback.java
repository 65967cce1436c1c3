/*
 * Deprecated game-facing callback for login success, login failure and logout, each with an
 * untyped extra argument.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * 登录&注销
 */
@Deprecated
public interface LoginCallback {
    /**
     * 在此处写正常的逻辑(游戏封停提示等)
     * 
     * @param extra
     */
    @Deprecated
    void onLoginSuccess(UserLoginResponse userLoginResponse, Object extra);

    @Deprecated
    void onLoginFailed(ReturnValue<?> returnValue, Object extra);

    @Deprecated
    void onLogout(Object args);
}
