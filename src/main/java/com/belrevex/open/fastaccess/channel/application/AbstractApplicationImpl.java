/*
 * Picks the one object that receives the host Application's lifecycle hooks and caches it in a
 * static field. It builds a class name from the package channel in the build info and loads that
 * class by reflection. If the loaded object says the channel already ships its own Application
 * subclass, a do-nothing implementation takes its place. Any failure along the way falls back to
 * OldProcessApplicationImpl. Every hook in the base class does nothing unless a subclass overrides
 * it.
 */
package com.belrevex.open.fastaccess.channel.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.lang.reflect.Constructor;

public abstract class AbstractApplicationImpl {

	/**
	 * 获取实例
	 * 
	 * @param application
	 */
	public static synchronized AbstractApplicationImpl getInstance(Application application) {
		// The synchronized lock on the class makes the check-and-create run at most once, even
		// with concurrent callers.
		if (mInstance == null) {
			try {
				String realChannelName = OldProcessApplicationImpl.getBuildPackageInfo(application).getPackageChannel();
				// For example, channel "xyz" resolves to
				// com.belrevex.open.fastaccess.channel.impl.xyz.AccessChannelApplication, which
				// needs a public no-arg constructor.
				String className = "com.belrevex.open.fastaccess.channel.impl." + realChannelName
						+ ".AccessChannelApplication";
				Class<?> applicationImplClass = Class.forName(className);
				Constructor<?> constructor = applicationImplClass.getConstructor();
				mInstance = (AbstractApplicationImpl) constructor.newInstance();
				// 渠道已继承自定义Application时，使用什么也不做的VoidApplicationImpl
				if (mInstance.isInheritedChannelApplication(application)) {
					mInstance = new VoidApplicationImpl();
				}
			} catch (Exception e) {
				// Any exception lands here, including a missing channel class, an unreadable build
				// config or a failed cast.
				mInstance = new OldProcessApplicationImpl();
			}
		}
		return mInstance;
	}

	/**
	 * Cached implementation; it is never reset once it is set.
	 */
	private static AbstractApplicationImpl mInstance;

	/**
	 * 渠道是否已继承自定义Application，是则用VoidApplicationImpl
	 * 
	 * @param application
	 */
	public abstract boolean isInheritedChannelApplication(Application application);

	/**
	 * Default hooks do nothing, so subclasses override only the events they handle.
	 */
	public void onApplicationCreate(Application application) {
	}

	public void onApplicationTerminate(Application application) {
	}

	public void attachBaseContext(Application application, Context base) {
	}

	public void onConfigurationChanged(Application application, Configuration newConfig) {
	}

	/*
	 * 用于流程，什么也不做
	 */
	private static class VoidApplicationImpl extends AbstractApplicationImpl {

		@Override
		public boolean isInheritedChannelApplication(Application application) {
			return false;
		}
	}

}
