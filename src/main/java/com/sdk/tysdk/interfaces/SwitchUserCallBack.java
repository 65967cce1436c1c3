package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.LoginSucParam;

/**
 * SDK里切换账号：先 logout，新账号登录后 switchSuccess
 */
public interface SwitchUserCallBack {
    void logout();

    void switchSuccess(LoginSucParam param);
}
