package com.sdk.tysdk.interfaces;

public interface UserLoginOutFinishCallBack {
    void logoutSuccess();

    void logoutFail(String msg);
}
