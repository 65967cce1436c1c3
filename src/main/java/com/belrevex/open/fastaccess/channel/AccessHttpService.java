/*
 * Keeps one process-wide set of HTTP headers describing the app build, channel and device, built
 * once by init, and offers sync and async GET and POST helpers that send copies of those headers.
 * Each request copies the shared map under the class lock, may add a clientTime value, and merges
 * any caller headers over it. init must succeed before any request helper is used, since the two
 * HTTP service fields are set only there; a failed init resets the flag so init can run again.
 */
package com.belrevex.open.fastaccess.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.belrevex.open.fastaccess.channel.util.APNUtil;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpService;
import com.belrevex.open.fastaccess.channel.util.HttpUtil;
import com.belrevex.open.fastaccess.channel.util.Loadding;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.PreferencesUtils;
import com.belrevex.open.fastaccess.channel.util.Strings;
import com.belrevex.open.fastaccess.channel.util.SysUtil;
import com.belrevex.open.fastaccess.channel.util.UrlUtil;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.OpenUDID.OpenUDID_manager;

public class AccessHttpService {
	/**
	 * Offset subtracted from the local clock for clientTime; while it is not positive no
	 * clientTime header is sent.
	 */
	private static long differTime = 0L;
	private static HttpService httpService;
	private static AsyncHttpService asyncHttpService;
	/**
	 * Shared default headers; every access in this class holds the class lock, and request helpers
	 * work on copies.
	 */
	private static Map<String, String> headers = new HashMap();
	private static final String DEFAULT_DEVICE_ID = "unknow";
	/**
	 * Set before the work starts so a repeated call returns at once; cleared again if init fails.
	 */
	private static Boolean isInit = Boolean.valueOf(false);
	static final int REQ_READ_PHONE_PERMISSION_CODE = 1118;

	/**
	 * The context is cast to Activity for the device id and extra info, so it must be an Activity;
	 * limitCount and both timeouts configure the sync and async services alike.
	 */
	public static synchronized void init(Context context,
			BuildPackageInfo buildPackageInfo, int limitCount, int timeoutCount,
			int readTimeoutCount) {
		if (isInit.booleanValue()) {
			return;
		}
		isInit = Boolean.valueOf(true);

		HttpUtil.createSSLSocketFactory(context);

		TelephonyManager tm = null;
		try {
			tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			httpService = new HttpService(limitCount, timeoutCount,
					readTimeoutCount);
			asyncHttpService = new AsyncHttpService(limitCount, timeoutCount,
					readTimeoutCount);
			OpenUDID_manager.sync(context);
			String udid = null;
			// Falls back to the platform ANDROID_ID when OpenUDID has not produced an id.
			if (OpenUDID_manager.isInitialized()) {
				udid = OpenUDID_manager.getOpenUDID();
			}
			if (udid == null) {
				udid = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			headers.put("clientVersion", getVersionCode(context) + "");
			headers.put("udid", udid);
			// udid is already in headers at this point, so the oversea branch of getDeviceId0
			// returns it.
			String imei = getDeviceId0((Activity) context, buildPackageInfo);
			LogUtil.d("udid=" + udid + ",imei=" + imei);
			headers.put("imei", imei);
			headers.put("channel", buildPackageInfo.getChannelInfo()
					.getChannel());
			headers.put("developerUid",
					String.valueOf(buildPackageInfo.getDeveloperUid()));
			headers.put("productId",
					String.valueOf(buildPackageInfo.getProductId()));
			headers.put("channelId",
					String.valueOf(buildPackageInfo.getChannelInfo().getId()));
			headers.put("os", "android");
			headers.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
			headers.put("model", Build.MODEL);
			headers.put("version",
					String.valueOf(buildPackageInfo.getVersion()));
			headers.put("packageId",
					String.valueOf(buildPackageInfo.getBuildPackageId()));
			// The operator name is URL-encoded so names with non-ASCII characters fit in a header
			// value.
			headers.put("operator",
					URLEncoder.encode(tm.getNetworkOperatorName(), "UTF-8"));
			// A fresh random id each time init runs, distinguishing this run of the process.
			headers.put("runtimeId", UUID.randomUUID().toString());
			// Taken from the device locale here; putLanguageHeader below may replace it with a
			// saved preference.
			headers.put("Accept-Language", Locale.getDefault().getLanguage());
			headers.put("isRoot", SysUtil.isRootSystem() + "");
			headers.put("isEmulator",
					SysUtil.isEmulatorBYLightSensor(context) + "");

			// Network type is optional: its failure is logged and init continues without that
			// header.
			try {
				headers.put("networkType", APNUtil.getNetworkType(context));
			} catch (Exception e) {
				Log.w("fastaccess",
						"APNUtil.getNetworkType失败," + e.getMessage());
			}
			headers.put("extra", getExtra((Activity) context));

			// The lookup runs on a background thread, so dnsip is added some time after init
			// returns and earlier requests go without it.
			setDnsIp();
			putLanguageHeader(context);
		} catch (Exception e) {
			// Clearing the flag lets a later init call retry; headers already put stay in the map.
			isInit = Boolean.valueOf(false);
			Log.e("fastaccess", "AccessHttpService初始化失败", e);
		}
	}

	private static synchronized void setDnsIp(String ip) {
		headers.put("dnsip", ip);
	}

	// Resolves the access host off the calling thread and stores it as the "dnsip" header
	private static void setDnsIp() {
		new Thread(new Runnable() {
			public void run() {
				String ip = AccessHttpService.getIpByDomain("api.fastgate.example");
				AccessHttpService.setDnsIp(ip);
			}
		}).start();
	}

	/**
	 * Overrides Accept-Language only when the hl_language preference holds a non-empty value.
	 */
	private static void putLanguageHeader(Context context) {
		String hlglanguage = PreferencesUtils.getString(context, "hl_language");
		if (!Strings.isNullOrEmpty(hlglanguage))
			putLanguageHeader(hlglanguage);
	}

	private static synchronized void putLanguageHeader(String hlglanguage) {
		headers.put("Accept-Language", hlglanguage);
	}

	/**
	 * Returns an empty string when resolution fails, so dnsip is then stored as empty.
	 */
	private static String getIpByDomain(String domainName) {
		String ip = "";
		try {
			InetAddress ipAddress = InetAddress.getByName(domainName);
			ip = ipAddress.getHostAddress();
		} catch (Exception e) {
			LogUtil.e(e.getMessage(), e);
			ip = "";
		}
		return ip;
	}

	/**
	 * Oversea builds reuse the udid header; others ask TelephonyManager for the device id and keep
	 * unknow if that call throws.
	 */
	@SuppressLint("MissingPermission")
	public static String getDeviceId0(final Activity act,
			final BuildPackageInfo buildPackageInfo) {
		String deviceId = null;
		if (buildPackageInfo.isOversea()) {
			deviceId = getUDID();
		} else {
			TelephonyManager tm = (TelephonyManager) act
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = DEFAULT_DEVICE_ID;
			try {
				deviceId = tm.getDeviceId();
			} catch (Exception e) {
			}
		}
		return deviceId;
	}

	/**
	 * Replaces udid and imei only where they still hold the unknow placeholder, e.g. an imei left
	 * as unknow by init is filled with the id read now.
	 */
	public static synchronized void setDeviceId(Activity context,
			BuildPackageInfo buildPackageInfo) {
		String deviceId = getDeviceId0(context, buildPackageInfo);

		if (DEFAULT_DEVICE_ID.equals(getUDID())) {
			headers.put("udid", deviceId);
		}

		if (DEFAULT_DEVICE_ID.equals(getIMEI()))
			headers.put("imei", deviceId);
	}

	/**
	 * Builds a comma-separated key:value list in the order phone_ratio, phone_mem, phone_cpu,
	 * phone_maxdisk, URL-encoding the memory, CPU and disk values.
	 */
	private static String getExtra(Activity context) {
		StringBuilder sb = new StringBuilder();
		sb.append("phone_ratio:").append(SysUtil.getRatio(context))
				.append(",");
		sb.append("phone_mem:")
				.append(URLEncoder.encode(SysUtil.getMemoryInfo(context)[0]))
				.append(",");
		sb.append("phone_cpu:")
				.append(URLEncoder.encode(SysUtil.getCpuInfo()))
				.append(",");
		sb.append("phone_maxdisk:").append(
				URLEncoder.encode(SysUtil.getSDCardMemory(context, 0)));
		return sb.toString();
	}

	/**
	 * Returns the package versionName, not the numeric version code, or unknow if the package
	 * lookup fails.
	 */
	public static String getVersionCode(Context context) {
		String versionCode = "unknow";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * Adds packageName and the SHA-256 fingerprint of the first signing certificate to the given
	 * map and returns that same map; on error the trace is printed and the map keeps whatever was
	 * already added.
	 */
	public static Map<String, String> setSignInfo(Context context,
			Map<String, String> headers) {
		String packageName = context.getPackageName();
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] signs = packageInfo.signatures;
			headers.put("packageName", packageName);
			headers.put("sha256", getSignatureString(signs[0], "SHA256"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headers;
	}

	/**
	 * Lowercase hex, two digits per byte: & binds before |, so the byte is masked to 0..255, 0x100
	 * forces three digits and substring(1,3) drops the leading 1, e.g. 0x0A gives 10a then 0a.
	 * Returns error! if digesting fails.
	 */
	public static String getSignatureString(Signature sig, String type) {
		byte[] hexBytes = sig.toByteArray();

		String fingerprint = "error!";
		try {
			MessageDigest digest = MessageDigest.getInstance(type);
			if (digest != null) {
				byte[] digestBytes = digest.digest(hexBytes);
				StringBuilder sb = new StringBuilder();
				for (byte digestByte : digestBytes) {
					sb.append(Integer.toHexString(0x100 | digestByte & 0xFF)
							.substring(1, 3));
				}
				fingerprint = sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fingerprint;
	}

	public static synchronized String getUDID() {
		return headers.get("udid");
	}

	public static synchronized String getIMEI() {
		return headers.get("imei");
	}

	/**
	 * A copy, so callers can add per-request values without changing the shared map.
	 */
	public static synchronized Map<String, String> getHeaders() {
		return new HashMap(headers);
	}

	public static String doGet(String url) {
		return httpService.doGet(url, addClientTime2Headers());
	}

	public static String doGet(HttpService httpService0, String url) {
		return httpService0.doGet(url, addClientTime2Headers());
	}

	public static void doAsynncGet(String url, Loadding loadding,
			AsyncHttpResponse asyncHttpResponse) {
		asyncHttpService.doGet(url, null, addClientTime2Headers(), loadding,
				asyncHttpResponse);
	}

	/**
	 * Joins params as URL-encoded key=value pairs separated by &, in the map's iteration order,
	 * e.g. {a=1, b=2} gives a=1&b=2.
	 */
	public static void doAsynncGet(String url, Map<String, String> params,
			Loadding loadding, AsyncHttpResponse asyncHttpResponse) {
		StringBuilder postData = new StringBuilder();

		for (Map.Entry<String, String> param : params.entrySet()) {
			if (postData.length() != 0) {
				postData.append("&");
			}
			postData.append(UrlUtil.encode(param.getKey())).append("=")
					.append(UrlUtil.encode(param.getValue()));
		}

		asyncHttpService.doGet(url, postData.toString(),
				addClientTime2Headers(), loadding, asyncHttpResponse);
	}

	public static String doGet(String url, Map<String, String> headers0) {
		return httpService.doGet(url, merge(headers0));
	}

	public static String doGet(String url, Map<String, String> params,
			Map<String, String> headers0) {
		return httpService.doGet(url, params, merge(headers0));
	}

	/**
	 * Caller headers are applied last, so they override defaults and clientTime with the same key;
	 * a null map adds nothing.
	 */
	private static Map<String, String> merge(Map<String, String> headers0) {
		Map<String, String> map = addClientTime2Headers();
		if (headers0 != null) {
			map.putAll(headers0);
		}
		return map;
	}

	public static String doPost(String url, String postData,
			Map<String, String> headers0) {
		return httpService.doPost(url, postData, merge(headers0));
	}

	public static String doPost(String url, Map<String, String> params,
			Map<String, String> headers0) {
		return httpService.doPost(url, params, merge(headers0));
	}

	public static String doPost(String url, String postData) {
		return httpService.doPost(url, postData, addClientTime2Headers());
	}

	public static String doPost(String url, Map<String, String> params) {
		return httpService.doPost(url, params, addClientTime2Headers());
	}

	/**
	 * clientTime is local time minus differTime in milliseconds, e.g. a clock of 1000500 with
	 * differTime 500 sends 1000000.
	 */
	private static Map<String, String> addClientTime2Headers() {
		Map<String, String> map = getHeaders();
		if (differTime > 0L) {
			map.put("clientTime", (System.currentTimeMillis() - differTime)
					+ "");
		}
		return map;
	}

	/**
	 * Null or empty keys and values are ignored, so this can neither blank nor clear a header.
	 */
	public static synchronized void putHeader(String key, String value) {
		if ((TextUtils.isEmpty(key)) || (TextUtils.isEmpty(value))) {
			return;
		}
		headers.put(key, value);
	}
}
