/*
 * Process-wide crash hook: init saves the current default uncaught-exception handler and installs
 * this singleton in its place. A crash goes first to the supplied handler. After a 500 ms pause it
 * goes to the saved handler, unless that handler is null or is the supplied one itself.
 */
package com.belrevex.open.fastaccess.channel.crash;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * 引用个第三方的crash handler
	 */
	private Thread.UncaughtExceptionHandler customeCrashHandler;

	private Context mContext;

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private static CrashHandler instance;

	public synchronized static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context, Thread.UncaughtExceptionHandler crashHandler) {
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		customeCrashHandler = crashHandler;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtil.i("native oncrash");
		try {
			// A null supplied handler, or any Exception it throws, is caught and logged; this
			// skips the pause but still reaches the chaining step below.
			customeCrashHandler.uncaughtException(thread,ex);
			Thread.sleep(500);
		} catch (Exception e) {
			LogUtil.w("customeCrashHandler.uncaughtException occured exception,msg:" + e.getMessage());
		}

		if (mDefaultHandler == null)
			LogUtil.w("mDefaultHandler is null:");
		else if (mDefaultHandler == customeCrashHandler)
			LogUtil.w("mDefaultHandler==customeCrashHandler is true");
		else
			mDefaultHandler.uncaughtException(thread, ex);
	}
}
