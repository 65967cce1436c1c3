package com.belrevex.open.fastaccess.channel.bugly;

import android.content.Context;

/**
 * bugly接口类
 * 
 */
public interface BuglyInterface {
	/**
	 * 初始化bugly
	 * @param context 上下文
	 * @param appChannel 当前渠道名称
	 * @param crashReportAppID 渠道bugly的AppID
	 * @param uncaughtExceptionHandler 崩溃时回调的处理器
	 */
	public void initCrashReport(Context context,String appChannel,
			String crashReportAppID,Thread.UncaughtExceptionHandler uncaughtExceptionHandler);
	/**
	 * 初始化用户userid
	 */
	public void setUserId(String uid);
	
}
