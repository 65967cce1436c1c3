/*
 * Chooses the crash-report implementation once and caches it. It tries to load BuglyRealImpl by
 * reflection. If that class cannot be loaded or built, it falls back to this class, which hands
 * crashes to the local CrashHandler and ignores user ids.
 */
package com.belrevex.open.fastaccess.channel.bugly;

import android.content.Context;
import android.util.Log;

import com.belrevex.open.fastaccess.channel.crash.CrashHandler;

import java.lang.reflect.Constructor;

/**
 * bugly 默认实现，无 bugly 时使用本地 CrashHandler
 * 
 */
public class BuglyDefaultImpl implements BuglyInterface {
	private static BuglyInterface buglyInterface;

	private BuglyDefaultImpl() {
	}

	public static BuglyInterface getInstance() {
		// This lazy check is not synchronized.
		if (buglyInterface == null) {
			buglyInterface = getEffectInstance();
		}
		return buglyInterface;
	}

	private static BuglyInterface getEffectInstance() {
		BuglyInterface bi;
		try {
			String className = "com.belrevex.open.fastaccess.channel.bugly.BuglyRealImpl";
			Class<?> clazz = Class.forName(className);
			Constructor<?> constructor = clazz.getConstructor();
			bi = (BuglyInterface) constructor.newInstance();
		} catch (Exception e) {
			Log.d("fastaccess", e.getMessage());
			// The private constructor leaves this fallback path as the only way to create the
			// default.
			bi = new BuglyDefaultImpl();
		}
		return bi;
	}

	/**
	 * The channel and app id are unused here. Only the context and handler go to CrashHandler.
	 */
	@Override
	public void initCrashReport(Context context, String appChannel,
			String crashReportAppID,
			final Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
		CrashHandler.getInstance().init(context, uncaughtExceptionHandler);
	}

	@Override
	public void setUserId(String uid) {
	}
}
