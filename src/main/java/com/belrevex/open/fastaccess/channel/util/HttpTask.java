/*
 * Runs one HTTP request, or a file download when a save path is set, on a worker thread and
 * reports the outcome to a callback on the UI thread. Callers chain the setters, then call
 * execute(). onPreExecute shows a progress dialog. doInBackground signs the request and retries
 * some failures. onPostExecute dismisses the dialog and passes status and message to the callback.
 * The sign header is recomputed on every attempt from the headers plus the query or body
 * parameters, and all tasks share one five-thread pool.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.belrevex.open.fastaccess.channel.AccessHttpService;
import com.belrevex.open.fastaccess.channel.MyProgressDialog;
import com.belrevex.open.fastaccess.channel.callback.DefaultHttpResponse;
import com.belrevex.sdk.common.RStrings;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpTask extends AsyncTask<Void, Void, HttpTaskResult> {
    static AtomicInteger taskIdGenerator = new AtomicInteger(1);

    /**
     * Fixed pool shared by every HttpTask, so at most five requests run at once and later tasks
     * wait in the pool's queue; thread names count up from 1.
     */
    private final static Executor executor = Executors.newFixedThreadPool(5, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("belrevex_http_task_" + taskIdGenerator.getAndIncrement());
            return thread;
        }
    });

    private String url;
    private String params;
    private int readTimeout = 10000;
    private int connectTimeout = 15000;
    private int retiesTimes = 0;
    /**
     * Starts as a copy of the service-wide headers, so the sign header and per-task headers added
     * later stay out of the shared map.
     */
    private Map<String, String> headers = new HashMap<String, String>(AccessHttpService.getHeaders());

    private AsyncHttpResponse iResponse;
    private Activity activity;
    private String methed = "GET";
    //下载文件的保存路径，为空时为普通请求
    private String filePath;
    // true 显示进度对话框
    // false 不显示进度对话框
    private boolean isShowProgressDialog = true;
    private MyProgressDialog dialog;

    public HttpTask(Activity activity, AsyncHttpResponse iResponse) {
        this.activity = activity;
        // The caller's callback is wrapped before use, and onPostExecute calls only the wrapper.
        this.iResponse = new DefaultHttpResponse(activity, iResponse);
    }

    public HttpTask setTimeout(int readTimeout, int connectTimeout) {
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpTask setParams(String params) {
        this.params = params;
        return this;
    }

    /**
     * Keys and values are encoded first and kept in insertion order, then joined into one k=v&k=v
     * string that replaces any earlier params.
     */
    public HttpTask setParams(Map<String, String> params) {
        Map<String, String> encoded = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            encoded.put(UrlUtil.encode(param.getKey()), UrlUtil.encode(param.getValue()));
        }
        setParams(mapToString(encoded));
        return this;
    }

    /**
     * Passing false leaves the current method unchanged; it does not switch back to GET.
     */
    public HttpTask setPost(boolean isPost) {
        if (isPost) {
            this.methed = "POST";
        }
        return this;
    }

    public HttpTask setPut() {
        this.methed = "PUT";
        return this;
    }

    public HttpTask setDELETE() {
        this.methed = "DELETE";
        return this;
    }

    @Deprecated
    public HttpTask setHttps(boolean isHttps) {
        return this;
    }

    @Deprecated
    public HttpTask setDomain(String domain) {
        return this;
    }

    public HttpTask setShowProgressDialog(boolean isShowProgressDialog) {
        this.isShowProgressDialog = isShowProgressDialog;
        return this;
    }

    /**
     * Entries are merged into the existing headers, and a key given here replaces the same key
     * already present; a sign entry is overwritten by sign() on each attempt.
     */
    public HttpTask setHeaders(Map<String, String> headers) {
        if (this.headers == null) {
            this.headers = headers;
        } else {
            this.headers.putAll(headers);
        }

        return this;
    }

    /**
     * Extra attempts allowed after a timeout, connection failure or other error; 0 means a single
     * attempt.
     */
    public HttpTask setRetiesTimes(int retiesTimes) {
        this.retiesTimes = retiesTimes;
        return this;
    }

    /**
     * A non-blank path makes doInBackground save the response body to this file and return the
     * path instead of the text.
     */
    public HttpTask setDownlodFile(String filePath) {
        this.filePath = filePath;
        return this;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the request; a failure to build or show the dialog is only
        // logged, so the request still runs.
        if (isShowProgressDialog) {
            try {
                dialog = new MyProgressDialog(activity, RStrings.get("Key_Request_Network"));
                dialog.show();
            } catch (Exception e) {
                Log.e("fastaccess", "onPreExecute", e);
            }
        }
    }

    @Override
    protected HttpTaskResult doInBackground(Void... params) {
        HttpTaskResult result = new HttpTaskResult();
        int count = 0;
        // count runs from 1 to 9 inside the loop, so there are never more than nine attempts
        // whatever retiesTimes is.
        while (++count < 10) {
            try {

                UrlUtil.checkUrl(url);
                // Called on every attempt; sign() drops the old sign entry before hashing, so each
                // attempt produces the same value.
                sign();
                if (TextUtils.isEmpty(filePath)) {
                    result.setMsg(doHttp(url));
                } else {
                    result.setMsg(doDownload(url));
                }
                result.setStatus(AsyncHttpResponse.STATUS_SUCCESS);
                break;
            } catch (SocketTimeoutException e) {
                if (--retiesTimes >= 0) {
                    continue;
                }
                result.setMsg("read timeout,url:" + url + ",msg:" + e.getMessage());
                result.setStatus(AsyncHttpResponse.STATUS_READ_TIMEOUT);
            } catch (BelrevexException e) {
                result.setMsg("host illegal,url:" + url + ",msg:" + e.getMessage());
                result.setStatus(AsyncHttpResponse.STATUS_ILLEGAL_HOST);
                break;
            } catch (ConnectException e) {
                if (--retiesTimes >= 0) {
                    continue;
                }
                result.setMsg("connect timeot,url:" + url + ",msg:" + e.getMessage());
                result.setStatus(AsyncHttpResponse.STATUS_CONNECT_TIMEOUT);
            } catch (Exception e) {
                if (--retiesTimes >= 0) {
                    continue;
                }
                result.setMsg("other errors,url:" + url + ",msg:" + e.getMessage());
                result.setStatus(AsyncHttpResponse.STATUS_OTHER_ERRORS);
            }
            break;
        }

        return result;
    }


    /**
     * 下载
     *
     * @param url
     * @return 成功时返回文件路径， 失败时抛出异常
     */
    private String doDownload(String url) throws Exception {
        HttpURLConnection conn = null;
        // The connection is already open when returned; doOutput is set only for non-blank params,
        // matching writeMsg, which sends a body only then.
        conn = HttpUtil.createHttpConn(url, methed, readTimeout, connectTimeout, isNotEmpty(params), headers);
        writeMsg(conn, params);
        return downloadFile(conn);
    }

    /**
     * 下载文件, 下载成功时返回文件地址，失败时抛出异常
     *
     * @param conn
     * @return 下载成功时返回文件地址
     */
    private String downloadFile(HttpURLConnection conn) throws Exception {
        BufferedInputStream input = null;
        FileOutputStream output = null;
        try {
            // Any status other than 200 throws, which doInBackground counts as an other error and
            // may retry.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("responseCode not 200");
            }

            input = new BufferedInputStream(conn.getInputStream());

            File file = new File(filePath);
            // Creates missing parent directories; an existing file at filePath is overwritten by
            // the stream below.
            file.getParentFile().mkdirs();
            output = new FileOutputStream(filePath);
            byte[] data = new byte[2048];
            int c;
            while ((c = input.read(data)) != -1) {
                output.write(data, 0, c);
                output.flush();

            }
            return filePath;

        } finally {
            // Both streams are closed even when reading or writing throws.
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        }
    }

    /**
     * 计算请求参数签名，并放入请求头 sign
     */
    private void sign() throws UnsupportedEncodingException {
        // 记录post，get参数，以便进行签名计算
        Map<String, String> signMap = new TreeMap<String, String>(headers);
        // signMap is a TreeMap, so the signed string lists headers and parameters in key order;
        // the previous sign header is removed so it is never hashed.
        signMap.remove("sign");

        // 1、如果URL不带参数，使用map参数
        // 2、如果URL带参数，只使用URL参数
        int index = url.indexOf("?");
        // A URL ending in ? counts as having no query, so params is used; when both exist only the
        // query is signed and a warning is logged.
        if (index != -1 && index != url.length() - 1) {
            String pStr = url.substring(index + 1);
            // stringToMap URL-decodes values, so the hash covers decoded text, and a parameter
            // named like a header replaces that header's value in the signed string.
            signMap.putAll(stringToMap(pStr));
            if (!TextUtils.isEmpty(params)) {
                LogUtil.w("URL和Map都带参数了");
            }
        } else {
            signMap.putAll(stringToMap(params));
        }

        // Example: headers {x=1} and params b=2&a=3 give a=3&b=2&x=1, which is joined with | and
        // the key, MD5-hashed and stored as the sign header.
        String signStr = this.mapToString(signMap);
        String key = "12345";
        String sign = MD5Util.toMD5(signStr + "|" + key);
        headers.put("sign", sign);
    }

    @Override
    protected void onPostExecute(HttpTaskResult result) {
        super.onPostExecute(result);
        // Dismiss errors are only logged, so the callback below is still reached.
        if (isShowProgressDialog && dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e("fastaccess", "onPostExecute", e);
            }
        }
        // Receives the status and message set in doInBackground: the body, file path or error
        // text.
        this.iResponse.getMsg(result.getStatus(), result.getMsg());
    }

    /**
     * 请求地址返回结果
     *
     * @param url
     * @return 返回响应内容，失败时抛出异常
     */
    private String doHttp(String url) throws Exception {
        HttpURLConnection conn = null;
        conn = HttpUtil.createHttpConn(url, methed, readTimeout, connectTimeout, isNotEmpty(params), headers);
        writeMsg(conn, params);
        return readMsg(conn);
    }

    /**
     * 从返回流中读取字符串， 失败时抛出异常
     *
     * @param conn
     * @return 失败时抛出异常
     */
    private String readMsg(HttpURLConnection conn) throws Exception {
        BufferedReader reader = null;
        try {
            int responseCode = conn.getResponseCode();

            // 2xx and 3xx responses are read from the normal stream and others from the error
            // stream; either way the body is returned rather than thrown.
            if (responseCode >= 200 && responseCode < 400) {
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            } else {
                reader = new BufferedReader(new InputStreamReader(conn.getErrorStream(), "UTF-8"));
            }

            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line endings, so a multi-line body comes back joined without
            // separators.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }

    }

    /**
     * Sends nothing for null or blank data; otherwise writes the string's bytes in the platform
     * default charset and closes the output stream.
     */
    private void writeMsg(HttpURLConnection conn, String postData) throws IOException {
        if (isNotEmpty(postData)) {
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(postData.getBytes());
            dos.flush();
            dos.close();
        }
    }

    /**
     * Joins entries in the map's iteration order as k=v pairs separated by &, without encoding; an
     * empty map gives an empty string.
     */
    private String mapToString(Map<String, String> params) {
        StringBuilder postData = new StringBuilder();

        for (Map.Entry<String, String> param : params.entrySet()) {
            if (postData.length() != 0) {
                postData.append("&");
            }

            postData.append(param.getKey()).append("=").append(param.getValue());
        }
        return postData.toString();
    }

    /**
     * Parses k=v&k=v into a key-sorted map, trimming and UTF-8 URL-decoding each key and value;
     * null or empty input gives an empty map, and a repeated key keeps its last value.
     */
    private Map<String, String> stringToMap(String str) throws UnsupportedEncodingException {
        Map<String, String> paramMap = new TreeMap<String, String>();
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split("&");
            for (String kvstr : split) {
                String[] kvSplit = kvstr.split("=");
                // A piece with no value part, such as flag or flag=, is stored with an empty
                // value.
                if (kvSplit.length == 1) {
                    paramMap.put(URLDecoder.decode(kvSplit[0].trim(), "UTF-8"), "");
                } else {
                    StringBuilder equalSign = new StringBuilder("");
                    // Trailing = signs are cut off and re-added after splitting at the first =, so
                    // sig=ab== stores ab== and k=a=b stores a=b.
                    while (kvstr.endsWith("=")) {
                        kvstr = kvstr.substring(0, kvstr.length() - 1);
                        equalSign.append("=");
                    }
                    kvSplit = kvstr.split("=", 2);
                    paramMap.put(URLDecoder.decode(kvSplit[0].trim(), "UTF-8"), URLDecoder.decode(kvSplit[1].trim() + equalSign.toString(), "UTF-8"));
                }
            }
        }
        return paramMap;
    }

    private boolean isNotEmpty(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * Runs on the shared pool; an AsyncTask instance can be executed only once.
     */
    public void executeOnHttpTaskExecutor() {
        this.executeOnExecutor(executor);
    }

    /**
     * A no-argument execute() call resolves to this method rather than AsyncTask's varargs
     * execute, so it also uses the shared pool.
     */
    public void execute() {
        this.executeOnExecutor(executor);
    }
}
