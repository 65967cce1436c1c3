// Stand-in for NoHttp's response Headers (com.yolanda.nohttp, not served): only the response code is read.
package com.yolanda.nohttp;

public class Headers {
    private final int responseCode;

    public Headers(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
