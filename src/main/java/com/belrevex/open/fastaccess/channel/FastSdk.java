package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.belrevex.open.fastaccess.channel.bi.BiInterface;
import com.belrevex.open.fastaccess.channel.permission.Permission;

import java.util.Map;

/**
 * 游戏调用 SDK 的入口: 取得当前渠道(channel_config.json 指定)并把每个调用交给它
 */
public class FastSdk {

	private static ChannelInterface channelInterface;

	private static ChannelInterface getChannel(Context context) {
		if (channelInterface == null) {
			channelInterface = AbstractChannelInterfaceImpl.getCurrentSingleton(context);
		}
		return channelInterface;
	}

	public static ChannelInterface getChannelInterface() {
		return channelInterface;
	}

	public static ChannelInfo getChannelInfo() {
		return AbstractChannelInterfaceImpl.buildPackageInfo.getChannelInfo();
	}

	public static String getSdkVersion() {
		return channelInterface.getSdkVersion();
	}

	public static void init(Activity activity) {
		getChannel(activity);
	}

	public static void setPermissions(Map<String, String> permissions) {
		for (Map.Entry<String, String> entry : permissions.entrySet()) {
			Permission.setPermissions(entry.getKey(), entry.getValue());
		}
	}

	public static void onCreate(Context context) {
		getChannel(context).onCreate(context);
	}

	public static void onCreate(Context context, InitCallback initCallback) {
		getChannel(context).onCreate(context, initCallback);
	}

	@SuppressWarnings("deprecation")
	public static void applicationInit(Context context, InitCallback initCallback, LoginCallback loginCallback, PayCallback payCallback) {
		getChannel(context).applicationInit(context, initCallback, loginCallback, payCallback);
	}

	@SuppressWarnings("deprecation")
	public static void applicationInit(Context context, InitCallback initCallback, PayCallback payCallback) {
		getChannel(context).applicationInit(context, initCallback, payCallback);
	}

	public static void setLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback) {
		channelInterface.setLoginCallback(loginCallback);
	}

	public static void login(Activity activity, Object customParam) {
		getChannel(activity).login(activity, customParam);
	}

	public static void logout(Activity activity, Object customParam) {
		getChannel(activity).logout(activity, customParam);
	}

	public static boolean hasAccountManage() {
		return channelInterface.hasAccountManage();
	}

	public static void accountManage(Activity activity, Object customParam) {
		getChannel(activity).accountManage(activity, customParam);
	}

	public static void pay(Activity activity, String itemName, int amount, String callBackInfo) {
		getChannel(activity).pay(activity, itemName, amount, callBackInfo);
	}

	public static void pay(Activity activity, PayParams payParams, PayCallback payCallback) {
		getChannel(activity).pay(activity, payParams, payCallback);
	}

	public static void exit(Activity activity, Object customParam, ExitCallback exitCallback) {
		getChannel(activity).exit(activity, customParam, exitCallback);
	}

	public static void setUserExtData(Activity activity, Map<String, String> userExtData) {
		getChannel(activity).setUserExtData(activity, userExtData);
	}

	public static void getServerList(Activity activity, String version, GetServerListCallback callback) {
		getChannel(activity).getServerList(activity, version, callback);
	}

	public static void selectServer(Activity activity, String serverId, SelectServerCallback callback) {
		getChannel(activity).selectServer(activity, serverId, callback);
	}

	public static BiInterface getBiInterface(Activity activity) {
		return getChannel(activity).getBiInterface(activity);
	}

	public static String getMetaDataConfig(Activity activity, String key) {
		return getChannel(activity).getMetaDataConfig(activity, key);
	}

	public static void invokeSpecialFunction(int functionCode, Object... params) {
		channelInterface.invokeSpecialFunction(functionCode, params);
	}

	public static void onStart(Activity activity) {
		getChannel(activity).onStart(activity);
	}

	public static void onRestart(Activity activity) {
		getChannel(activity).onRestart(activity);
	}

	public static void onResume(Activity activity) {
		getChannel(activity).onResume(activity);
	}

	public static void onPause(Activity activity) {
		getChannel(activity).onPause(activity);
	}

	public static void onStop(Activity activity) {
		getChannel(activity).onStop(activity);
	}

	public static void onDestroy(Activity activity) {
		getChannel(activity).onDestroy(activity);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		getChannel(activity).onActivityResult(activity, requestCode, resultCode, data);
	}

	public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
		getChannel(activity).onConfigurationChanged(activity, newConfig);
	}

	public static void onNewIntent(Intent intent) {
		channelInterface.onNewIntent(intent);
	}

	public static void onSaveInstanceState(Bundle outState) {
		channelInterface.onSaveInstanceState(outState);
	}

	public static void onBackPressed() {
		channelInterface.onBackPressed();
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		channelInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
