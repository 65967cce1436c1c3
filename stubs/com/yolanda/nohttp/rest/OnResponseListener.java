// Stand-in for NoHttp's OnResponseListener (com.yolanda.nohttp.rest, not served).
// RequestQueue calls these on the Android main thread: onStart, then onSucceed or onFailed, then onFinish.
package com.yolanda.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    /** Any HTTP answer, whatever its response code. */
    void onSucceed(int what, Response<T> response);

    /** No HTTP answer (connection or read error). */
    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);

    void onFinish(int what);
}
