// Stand-in for NoHttp's StringRequest (com.yolanda.nohttp.rest, not served): the body as text,
// in the charset the answer's Content-Type names, else UTF-8.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.nio.charset.Charset;

public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    String parse(String contentType, byte[] body) {
        String charset = "UTF-8";
        int at = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
        if (at >= 0) {
            charset = contentType.substring(at + 8).split(";")[0].trim().replace("\"", "");
        }
        return new String(body, Charset.forName(charset));
    }
}
