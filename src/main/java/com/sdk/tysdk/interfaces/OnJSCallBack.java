package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.JSCallBackBean;

public interface OnJSCallBack {
    void onCallBack(JSCallBackBean bean);

    void jump(String action, String params);

    void onWebBack();
}
