// Stand-in for NoHttp's RequestQueue (com.yolanda.nohttp.rest, not served).
// Worker threads run the requests; the listener is called on the Android main thread.
// A cancelled request gets none of its remaining listener calls.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Request<?>> requests = new CopyOnWriteArrayList<Request<?>>();
    private final ExecutorService executor;

    public RequestQueue(int threadCount) {
        executor = Executors.newFixedThreadPool(threadCount, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "NoHttp");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        requests.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(request, new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(what);
                    }
                });
                long start = System.currentTimeMillis();
                HttpURLConnection conn = null;
                int code = 0;
                Response<T> response = null;
                Exception error = null;
                try {
                    if (!request.isCanceled()) {
                        conn = request.connect();
                        code = conn.getResponseCode();
                        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                        response = new Response<T>(request.parse(conn.getContentType(), read(in)), new Headers(code));
                    }
                } catch (Exception e) {
                    error = e;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    requests.remove(request);
                }
                Logger.d(request.url() + " -> " + (error == null ? code : error));
                final Response<T> result = response;
                final Exception failure = error;
                final int responseCode = code;
                final long millis = System.currentTimeMillis() - start;
                deliver(request, new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onSucceed(what, result);
                        } else {
                            listener.onFailed(what, request.url(), null, failure, responseCode, millis);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    public void cancelBySign(Object sign) {
        for (Request<?> request : requests) {
            if (sign.equals(request.cancelSign())) {
                request.cancel();
            }
        }
    }

    public void cancelAll() {
        for (Request<?> request : requests) {
            request.cancel();
        }
    }

    private void deliver(final Request<?> request, final Runnable call) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    call.run();
                }
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
