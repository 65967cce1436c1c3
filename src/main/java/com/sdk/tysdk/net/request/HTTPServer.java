package com.sdk.tysdk.net.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程里发出 HttpRequest（POST，form 编码的 data），结果交给它的 mHttpResponseHandler
 */
public final class HTTPServer {

    private static final HTTPServer instance = new HTTPServer();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static HTTPServer getInstance() {
        return instance;
    }

    /** 地址在这里就取下：HttpRequest 的域名是所有请求共用的静态字段，下一个请求会改掉它 */
    public void doRequest(final HttpRequest request) {
        final String url = request.getUrl();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String body;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(request.data == null ? new byte[0] : request.data);
                    }
                    code = conn.getResponseCode();
                    body = read(code < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream());
                } catch (IOException e) {
                    code = 0;
                    body = e.toString();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    request.mHttpResponseHandler.onSuccess(code, body);
                } else {
                    request.mHttpResponseHandler.onFailure(code, body);
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toString("UTF-8");
    }
}
