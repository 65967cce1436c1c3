package com.belrevex.open.fastaccess.channel.util;

import android.os.Handler;
import android.os.Looper;

import com.belrevex.open.fastaccess.channel.HttpService;

import java.util.Map;

/**
 * 在后台线程里用 HttpService 请求，在主线程回调 AsyncHttpResponse
 */
public class AsyncHttpService {

    private final HttpService httpService;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AsyncHttpService(int connectTimeout, int readTimeout, int retiesTimes) {
        httpService = new HttpService(connectTimeout, readTimeout, retiesTimes);
    }

    /**
     * @param postData 查询参数 a=1&b=2，GET 请求时拼到 url 后面，可空
     * @param loadding 请求期间显示的加载提示，可空
     */
    public void doGet(String url, String postData, final Map<String, String> headers,
                      final Loadding loadding, final AsyncHttpResponse response) {
        if (!Strings.isNullOrEmpty(postData)) {
            url = url + (url.contains("?") ? "&" : "?") + postData;
        }
        final String requestUrl = url;
        if (loadding != null) {
            handler.post(new Runnable() {
                public void run() {
                    loadding.show();
                }
            });
        }
        new Thread("belrevex_async_http") {
            public void run() {
                int status;
                String msg;
                try {
                    UrlUtil.checkUrl(requestUrl);
                    msg = httpService.doGet(requestUrl, headers);
                    status = msg == null ? AsyncHttpResponse.STATUS_OTHER_ERRORS : AsyncHttpResponse.STATUS_SUCCESS;
                } catch (BelrevexException e) {
                    msg = "host illegal,url:" + requestUrl + ",msg:" + e.getMessage();
                    status = AsyncHttpResponse.STATUS_ILLEGAL_HOST;
                } catch (Exception e) {
                    msg = "other errors,url:" + requestUrl + ",msg:" + e.getMessage();
                    status = AsyncHttpResponse.STATUS_OTHER_ERRORS;
                }
                final int finalStatus = status;
                final String finalMsg = msg;
                handler.post(new Runnable() {
                    public void run() {
                        if (loadding != null) {
                            loadding.hidden();
                        }
                        if (response != null) {
                            response.getMsg(finalStatus, finalMsg);
                        }
                    }
                });
            }
        }.start();
    }
}
