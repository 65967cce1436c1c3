package com.belrevex.open.fastaccess.channel;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录 sdk 经过的 Activity，退出时一起关闭（不是 android.app.ActivityManager）
 */
public class ActivityManager {

	private static final ActivityManager instance = new ActivityManager();

	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityManager() {
	}

	public static ActivityManager getActivityManager() {
		return instance;
	}

	public synchronized void putActivity(Activity activity) {
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭所有记录的 Activity
	 */
	public synchronized void exit() {
		// 复制一份再关闭：finish 可能回调到 removeActivity
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
