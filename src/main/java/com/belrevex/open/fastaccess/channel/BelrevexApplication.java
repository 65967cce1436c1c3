package com.belrevex.open.fastaccess.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.belrevex.open.fastaccess.channel.application.AbstractApplicationImpl;

/**
 * 游戏的 Application 调用: 交给当前渠道的 Application 实现
 */
public class BelrevexApplication {

	public static void attachBaseContext(Application application, Context base) {
		AbstractApplicationImpl.getInstance(application).attachBaseContext(application, base);
	}

	public static void onApplicationCreate(Application application) {
		AbstractApplicationImpl.getInstance(application).onApplicationCreate(application);
	}

	public static void onApplicationTerminate(Application application) {
		AbstractApplicationImpl.getInstance(application).onApplicationTerminate(application);
	}

	public static void onConfigurationChanged(Application application, Configuration newConfig) {
		AbstractApplicationImpl.getInstance(application).onConfigurationChanged(application, newConfig);
	}
}
