package com.belrevex.open.fastaccess.channel;

import com.belrevex.open.fastaccess.channel.util.BelrevexException;
import com.belrevex.open.fastaccess.channel.util.HttpUtil;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.Strings;
import com.belrevex.open.fastaccess.channel.util.UrlUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * 同步 http 请求，在调用线程里执行。
 * 返回响应内容；地址不合法时返回 "提示code:5"；重试后仍失败时返回 null
 */
public class HttpService {

	private int connectTimeout;
	private int readTimeout;
	private int retiesTimes;

	public HttpService(int connectTimeout, int readTimeout, int retiesTimes) {
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.retiesTimes = retiesTimes;
	}

	public String doGet(String url, Map<String, String> headers) {
		return doHttp(url, "GET", null, headers);
	}

	public String doGet(String url, Map<String, String> params,
			Map<String, String> headers) {
		String query = toQuery(params);
		if (query.length() > 0) {
			url = url + (url.contains("?") ? "&" : "?") + query;
		}
		return doGet(url, headers);
	}

	public String doPost(String url, String postData,
			Map<String, String> headers) {
		return doHttp(url, "POST", postData, headers);
	}

	public String doPost(String url, Map<String, String> params,
			Map<String, String> headers) {
		return doPost(url, toQuery(params), headers);
	}

	private String doHttp(String url, String method, String postData,
			Map<String, String> headers) {
		int times = retiesTimes;
		while (true) {
			try {
				UrlUtil.checkUrl(url);
				boolean hasData = !Strings.isNullOrEmpty(postData);
				HttpURLConnection conn = HttpUtil.createHttpConn(url, method,
						readTimeout, connectTimeout, hasData, headers);
				try {
					if (hasData) {
						OutputStream out = conn.getOutputStream();
						out.write(postData.getBytes("UTF-8"));
						out.close();
					}
				} catch (Exception e) {
					conn.disconnect();
					throw e;
				}
				return read(conn);
			} catch (BelrevexException e) {
				LogUtil.w("host illegal,url:" + url + ",msg:" + e.getMessage());
				return e.getMessage() + "code:" + e.getCode();
			} catch (Exception e) {
				if (--times >= 0) {
					continue;
				}
				LogUtil.e(method + " failed,url:" + url, e);
				return null;
			}
		}
	}

	private String read(HttpURLConnection conn) throws Exception {
		int responseCode = conn.getResponseCode();
		InputStream in = responseCode >= 200 && responseCode < 400 ? conn
				.getInputStream() : conn.getErrorStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in,
				"UTF-8"));
		try {
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} finally {
			reader.close();
			conn.disconnect();
		}
	}

	private String toQuery(Map<String, String> params) {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (query.length() != 0) {
					query.append("&");
				}
				query.append(UrlUtil.encode(param.getKey())).append("=")
						.append(UrlUtil.encode(param.getValue()));
			}
		}
		return query.toString();
	}
}
