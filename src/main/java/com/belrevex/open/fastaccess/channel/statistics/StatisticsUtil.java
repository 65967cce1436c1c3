package com.belrevex.open.fastaccess.channel.statistics;

import android.content.Context;

/**
 * 统计接口
 */

public class StatisticsUtil {
	
	/**
	 * 初始化方法
	 * 
	 * @param context
	 */
	public static void onCreate(Context context) {
	}

	/**
	 * onResume方法
	 * 
	 * @param context
	 */
	public static void onResume(Context context) {
	}

	/**
	 * onPause方法
	 * 
	 * @param context
	 */
	public static void onPause(Context context) {
	}

	/**
	 * onKillProcess方法
	 * 
	 * @param context
	 */
	public static void onKillProcess(Context context) {
	}

	/**
	 * setAppKey
	 * 
	 * @param appkey
	 */
	public static void setAppKey(String appkey) {
	}

	/**
	 * setChannel
	 * 
	 * @param channel
	 */
	public static void setChannel(String channel) {
	}

}
