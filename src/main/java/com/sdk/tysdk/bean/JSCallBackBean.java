package com.sdk.tysdk.bean;

import com.sdk.tysdk.event.WebViewFuncEvent;

/**
 * 网页通过 Tyysdkapp 交给宿主的回调：type 0 关闭网页，1 网页右上角功能按钮
 */
public class JSCallBackBean {
    public int type;
    public WebViewFuncEvent webViewFuncEvent;

    public JSCallBackBean() {
    }

    public JSCallBackBean(WebViewFuncEvent webViewFuncEvent) {
        this.type = 1;
        this.webViewFuncEvent = webViewFuncEvent;
    }
}
