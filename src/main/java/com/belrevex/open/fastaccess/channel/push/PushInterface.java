package com.belrevex.open.fastaccess.channel.push;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.push.model.LocalMessage;

/**
 * 推送服务接口
 */

public interface PushInterface {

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
