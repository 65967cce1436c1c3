/*
 * Forwards Application lifecycle events to channel-specific helper classes, chosen by the channel
 * name in the build config. Each hook re-reads that config through getBuildPackageInfo. It then
 * calls each matching helper's public method by reflection through invokeOnApplicationMethod. The
 * channel checks are independent ifs, so one event can reach several helpers. A failed lookup or
 * call becomes a RuntimeException that names the channel. Channels whose names end in "_offline"
 * and whose extend info sets integration_Sms also reach the SMS-payment helpers.
 */
package com.belrevex.open.fastaccess.channel.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.sdk.common.Constants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class OldProcessApplicationImpl extends AbstractApplicationImpl {

	@Override
	public boolean isInheritedChannelApplication(Application application) {
		return false;
	}

	@Override
	public void onApplicationCreate(Application application) {
		// The name is compared case-insensitively. A channel that matches no branch makes this
		// method do nothing.
		String channel = getChannelName(application);
		if ("aiwangyou".equalsIgnoreCase(channel)) {
			invokeOnApplicationMethod(channel, "com.bp.sdkplatform.application.BPApplication", "onAppCreate",
					new Class[] { Context.class }, application);
		}
		if ("baidu".equalsIgnoreCase(channel)) {
			invokeOnApplicationMethod(channel, "com.belrevex.open.fastaccess.channel.impl.baidu.BAIDUCustomProcess",
					"onCreate", new Class[] { Application.class }, application);
		}
		if ("wandoujia".equalsIgnoreCase(channel)) {
			invokeOnApplicationMethod(channel,
					"com.belrevex.open.fastaccess.channel.impl.wandoujia.MarioPluginApplication", "onCreate",
					new Class[] { Context.class }, application);
		}
		if ("mumayi".equalsIgnoreCase(channel)) {
			invokeOnApplicationMethod(channel, "com.belrevex.open.fastaccess.channel.impl.mumayi.MUMAYICustomProcess",
					"onCreate", new Class[] { Application.class }, application);
		}
		if ("kaopu".equalsIgnoreCase(channel)) {
			invokeOnApplicationMethod(channel, "com.belrevex.open.fastaccess.channel.impl.kaopu.KaopuCusApp",
					"onCreate", new Class[] { Application.class }, application);
		}
		// Because of the short-circuit, the SMS flag, and with it a second config read, is checked
		// only when the channel is not this one. An "_offline" channel with the flag set runs both
		// this branch and the next.
		if ("unipay".equalsIgnoreCase(channel)
				|| (isIntegration_Sms(application) && channel.endsWith("_offline"))) {
			invokeOnApplicationMethod(channel, "com.belrevex.open.fastaccess.channel.impl.unipay.ApplicationProcess",
					"onCreate", new Class[] { Application.class }, application);
		}
		if ("ydpay".equalsIgnoreCase(channel)
				|| (isIntegration_Sms(application) && channel.endsWith("_offline"))) {
			invokeOnApplicationMethod(channel, "com.belrevex.open.fastaccess.channel.impl.ydpay.MyTestApplication",
					"onCreate", new Class[] { Application.class }, application);
		}

		if ("amigo_offline".equalsIgnoreCase(channel)) {
			invokeOnApplicationMethod(channel, "com.belrevex.open.fastaccess.channel.impl.amigo_offline.AmigoApplication",
					"onCreate", new Class[] { Application.class }, application);
		}
		if ("qmdy".equalsIgnoreCase(channel)) {
			invokeOnApplicationMethod(channel, "com.belrevex.open.fastaccess.channel.impl.qmdy.QMDYApplication",
					"onCreate", new Class[] { Application.class }, application);
		}
		// This helper's method is onAppCreate, not onCreate.
		if ("tt".equalsIgnoreCase(channel)) {
			invokeOnApplicationMethod(channel, "com.belrevex.open.fastaccess.channel.impl.tt.TTApplication",
					"onAppCreate", new Class[] { Application.class }, application);
		}

	}

	@Override
	public void onApplicationTerminate(Application application) {
		String channel = getChannelName(application);
		if ("aiwangyou".equalsIgnoreCase(channel)) {
			invokeOnApplicationMethod(channel, "com.bp.sdkplatform.application.BPApplication", "onAppTerminate",
					new Class[] { Context.class }, application);
		}
	}

	@Override
	public void attachBaseContext(Application application, Context base) {
		// The channel is read through the base context passed in, not through the application.
		String channel = getChannelName(base);
		if ("mmarket".equalsIgnoreCase(channel)
				|| (isIntegration_Sms(application) && channel.endsWith("_offline"))) {
			invokeOnApplicationMethod(channel, "com.belrevex.open.fastaccess.channel.impl.mmarket.MyTestApplication",
					"attachBaseContext0", new Class[] { Application.class, Context.class }, application, base);
		}
		// Here and in the next branch the helper gets only the base context, not the application.
		if ("kaopu".equalsIgnoreCase(channel)) {
			invokeOnApplicationMethod(channel, "com.belrevex.open.fastaccess.channel.impl.kaopu.KaopuCusApp",
					"attachBaseContext0", new Class[] { Context.class }, base);
		}
		if ("wandoujia".equalsIgnoreCase(channel)) {
			invokeOnApplicationMethod(channel,
					"com.belrevex.open.fastaccess.channel.impl.wandoujia.MarioPluginApplication", "attachBaseContext0",
					new Class[] { Context.class }, base);
		}
	}

	@Override
	public void onConfigurationChanged(Application application, Configuration newConfig) {
		String channel = getChannelName(application);
		// Only the new configuration is passed on; the application is not.
		if ("kaopu".equalsIgnoreCase(channel)) {
			invokeOnApplicationMethod(channel, "com.belrevex.open.fastaccess.channel.impl.kaopu.KaopuCusApp",
					"onConfigurationChanged0", new Class[] { Configuration.class }, newConfig);
		}

	}

	/**
	 * Returns null when the helper class or method is missing or the call fails, logging the cause
	 * instead of throwing.
	 */
	public static Object getWandouGamesApi() {
		Object api = null;
		try {
			// A null parameter-type array with no arguments looks up and calls the zero-argument
			// method.
			api = invokeOnApplicationMethod("wandoujia",
					"com.belrevex.open.fastaccess.channel.impl.wandoujia.MarioPluginApplication", "getWandouGamesApi",
					null);
		} catch (Exception e) {
			Log.i("fastaccess", "getWandouGamesApi failed", e);
		}
		return api;
	}

	/**
	 * Config or parse failures propagate as RuntimeException, so lifecycle hooks fail loudly
	 * rather than skip silently.
	 */
	private static String getChannelName(Context context) {
		try {
			return getBuildPackageInfo(context).getChannelInfo().getChannel();
		} catch (Exception e) {
			throw new RuntimeException("自定义application处理 failed", e);
		}
	}

	private static boolean isIntegration_Sms(Context context) {
		String extendInfoString;
		try {
			extendInfoString = getBuildPackageInfo(context).getChannelInfo().getExtendInfo();
			// Uses the fastjson JSON library, whose getBooleanValue gives false when the key is
			// absent.
			JSONObject json = JSON.parseObject(extendInfoString);
			return json.getBooleanValue("integration_Sms");
		} catch (Exception e) {
			throw new RuntimeException("自定义application处理 failed", e);
		}
	}

	/**
	 * Reads the channel_config.json asset as UTF-8. Any read failure, such as a missing asset,
	 * falls back to Constants.defaultJsonConfig. Only a parse failure throws.
	 */
	public static BuildPackageInfo getBuildPackageInfo(Context context) {
		String jsonStr;
		try {
			InputStream inputStream = context.getAssets().open("channel_config.json");
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines are joined without separators, which is enough because JSON needs no line
				// breaks.
				sb.append(line);
			}
			reader.close();
			jsonStr = sb.toString();
		} catch (Exception e) {
			jsonStr = Constants.defaultJsonConfig;
		}
		try {
			return JSON.parseObject(jsonStr, BuildPackageInfo.class);
		} catch (Exception e) {
			throw new RuntimeException("自定义application处理 failed", e);
		}
	}

	private static Object invokeOnApplicationMethod(String channel, String className, String methodName,
			Class<?>[] classOfparams, Object... args) {
		try {
			Class<?> clazz = Class.forName(className);
			Method method = clazz.getMethod(methodName, classOfparams);
			// The class object is passed as the receiver, which Method.invoke ignores for static
			// methods, so the targets are expected to be static.
			return method.invoke(clazz, args);
		} catch (Exception e) {
			throw new RuntimeException(channel + "自定义application处理 failed", e);
		}
	}

}
