// Stand-in for NoHttp (com.yolanda.nohttp, an HTTP library; not served).
// A small replacement over HttpURLConnection with only the members the code calls.
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.RequestQueue;

public final class NoHttp {

    private NoHttp() {
    }

    /** Nothing to set up: requests run over HttpURLConnection. */
    public static void initialize(Context context) {
    }

    /** A queue whose requests run on three worker threads. */
    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }
}
