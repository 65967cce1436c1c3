package com.belrevex.open.fastaccess.channel.push;

import android.content.Context;
import android.content.Intent;

import com.belrevex.open.fastaccess.channel.push.model.LocalMessage;

/**
 * 推送服务接口
 */

public interface XGPushInterface {
	
	/**
	 * 注册推送（带区服和用户信息）
	 * 
	 * @param context
	 * @param accessId
	 * @param accessKey
	 * @param productId
	 * @param channelId
	 * @param channelName
	 * @param serverId
	 * @param uid
	 */
	public void regist(Context context, long accessId, String accessKey,
			int productId, int channelId, String channelName, String serverId, Long uid);

	/**
	 * 注册推送（不带区服和用户信息）
	 * 
	 * @param context
	 * @param accessId
	 * @param accessKey
	 * @param productId
	 * @param channelId
	 * @param channelName
	 */
	public void regist(Context context, long accessId, String accessKey,
			int productId, int channelId, String channelName);
	
	/**
	 * Activity 重新获得焦点时通知推送
	 * 
	 * @param context
	 */
	public void onResume(Context context);

	/**
	 * Activity 失去焦点时通知推送
	 * 
	 * @param context
	 */
	public void onPause(Context context);

	/**
	 * Activity 收到新的 Intent 时通知推送
	 * 
	 * @param context
	 */
	public void onNewIntent(Context context, Intent intent);

	/**
	 * 设置回调函数
	 */
	public void setPushCallback(PushCallbackInterface pushCallbackInterface);

	/**
	 * 新增本地通知-不发送
	 */
	public long addLocalNotification(Context context, LocalMessage localMessage);
	
	/**
	 * 清除所有通知栏展示的通知
	 */
	public void clearLocalNotifications(Context context);
}
