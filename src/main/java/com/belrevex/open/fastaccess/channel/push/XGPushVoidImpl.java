/*
 * Gives callers one push service object: getInstance builds an implementation by reflection on its
 * first call and keeps it in a static field, and later calls return that same object. When the
 * reflective load fails, this class is used instead; all its methods do nothing, and
 * addLocalNotification returns 0.
 */
package com.belrevex.open.fastaccess.channel.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belrevex.open.fastaccess.channel.push.model.LocalMessage;

import java.lang.reflect.Constructor;

public class XGPushVoidImpl implements XGPushInterface {

	private static XGPushInterface pushInterface;
	
	/**
	 * Private, so only getEffectInstance can create the no-op fallback.
	 */
	private XGPushVoidImpl() {
		// 单例模式
	}

	public static XGPushInterface getInstance(){
		if(pushInterface == null){
			pushInterface = getEffectInstance();
		}
		return pushInterface;
	}

	/**
	 * Finds the class named in the string and calls its public no-argument constructor. Any
	 * exception from the lookup, the construction or the cast to XGPushInterface is logged, and a
	 * no-op instance is returned in its place.
	 */
	private static XGPushInterface getEffectInstance() {
		XGPushInterface xgpi = null;
		try {
			String className = "com.belrevex.open.fastaccess.channel.PushUtil";
			Class<?> c = Class.forName(className);
			Constructor<?> constructor = c.getConstructor();
			xgpi = (XGPushInterface)constructor.newInstance();
		} catch (Exception e) {
			Log.d("fastaccess", e.getMessage());
			xgpi = new XGPushVoidImpl();
		}
		return xgpi;
	}

	@Override
	public void regist(Context context, long accessId, String accessKey,
			int productId, int channelId, String channelName, String serverId, Long uid) {
	}

	@Override
	public void onResume(Context context) {
	}

	@Override
	public void onPause(Context context) {
	}

	@Override
	public void onNewIntent(Context context, Intent intent) {
	}

	@Override
	public void setPushCallback(PushCallbackInterface pushCallbackInterface) {
	}

	@Override
	public long addLocalNotification(Context context, LocalMessage localMessage) {
		// No notification is created, so 0 is returned as the id.
		return 0;
	}

	@Override
	public void regist(Context context, long accessId, String accessKey,
			int productId, int channelId, String channelName) {
	}

	@Override
	public void clearLocalNotifications(Context context) {
	}
}
