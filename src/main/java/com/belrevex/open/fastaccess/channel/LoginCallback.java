package com.belrevex.open.fastaccess.channel;

/**
 * 登录&注销
 */
@Deprecated
public interface LoginCallback {
    /**
     * 在此处写正常的逻辑(游戏封停提示等)
     * 
     * @param paramObject
     */
    @Deprecated
    void onLoginSuccess(UserLoginResponse userLoginResponse, Object paramObject);

    @Deprecated
    void onLoginFailed(ReturnValue<?> returnValue, Object paramObject);

    @Deprecated
    void onLogout(Object paramObject);
}
