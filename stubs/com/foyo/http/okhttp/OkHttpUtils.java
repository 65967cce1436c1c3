// Stand-in for the Foyo SDK's OkHttpUtils (com.foyo.http.okhttp, not served): keeps the client it is given.
package com.foyo.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient client;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }
}
