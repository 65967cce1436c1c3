// Stand-in for NoHttp's RequestMethod (com.yolanda.nohttp, not served).
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
