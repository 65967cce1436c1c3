package com.sdk.tysdk.net.request;

/**
 * 网络请求的结果，在请求线程里回调
 */
public abstract class HTTPRequestHandler {

    /** HTTP 200 与响应内容 */
    public abstract void onSuccess(int statusCode, String response);

    /** 其它状态码与响应内容；连不上或没读完时 statusCode 为 0，内容为异常信息 */
    public abstract void onFailure(int statusCode, String responseBody);
}
