package com.sdk.tysdk.interfaces;

public interface InitSDKListener {
    void initSuccess(String msg);

    void initFail(String msg);
}
