package com.fentato.sdk.cb;

import com.fentato.sdk.bean.TYRLoginBean;
import com.fentato.sdk.bean.TYRPayBean;

/**
 * TYR 层交给游戏/插件的结果。
 * onInitChange: 0 失败，1 成功；onLoginChange: 2 成功，3 失败；onPayResult: 4 成功，5 失败，6 取消，7 下单失败；
 * onSwitchAccount: null 为旧账号已退出，否则为新账号。
 */
public interface TYRSDKListener {
    void onSwitchAccount(TYRLoginBean loginBean);

    void onPayResult(int code, TYRPayBean payBean);

    void onLogout();

    void onLoginChange(int code, TYRLoginBean loginBean);

    void onInitChange(int code, String message);
}
