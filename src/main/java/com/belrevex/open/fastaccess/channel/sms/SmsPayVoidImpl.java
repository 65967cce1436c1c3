/*
 * Gives callers one SMS payment object: getInstance creates it by reflection on its first call and
 * then keeps it. If the load fails, this class is used; its init, exit, onResume and onPause do
 * nothing.
 */
package com.belrevex.open.fastaccess.channel.sms;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.InitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.util.APNUtil;

import java.lang.reflect.Constructor;

/**
 * 短信支付渠道接口的空实现；通过反射加载实际实现，加载失败时使用该空实现。
 */

public class SmsPayVoidImpl implements SmsPayInterface {

	private static SmsPayInterface smsPayInterface;

	public static SmsPayInterface getInstance(){
		if(smsPayInterface == null){
			smsPayInterface = getEffectInstance();
		}
		return smsPayInterface;
	}

	/**
	 * Calls the public no-argument constructor of the class named in the string. Any lookup,
	 * construction or cast exception is logged, and a no-op instance is used instead.
	 */
	private static SmsPayInterface getEffectInstance() {
		SmsPayInterface spi = null;
		try {
			String className = "com.belrevex.open.fastaccess.channel.SmsPayUtil";
			Class<?> c = Class.forName(className);
			Constructor<?> constructor = c.getConstructor();
			spi = (SmsPayInterface)constructor.newInstance();
		} catch (Exception e) {
			Log.d("fastaccess", e.getMessage());
			spi = new SmsPayVoidImpl();
		}
		return spi;
	}

	private SmsPayVoidImpl(){
		//单例模式
	}

	@Override
	public void init(Context context, InitCallback initCallback,
			PayCallback payCallback) {
		//do nothing
	}

	@Override
	public void exit(Context context, Object customParam,
			ExitCallback exitCallback) {
		//do nothing
	}

	@Override
	public void onResume(Context context) {
		//do nothing
	}

	@Override
	public void onPause(Context context) {
		//do nothing
	}

	/**
	 * Unlike the other methods, this one does real work, so payment still reaches the channel when
	 * only the fallback is present.
	 */
	@Override
	public void pay(Context context, String userId, String itemName,
			Integer amount, String payId, String callBackInfo, AbstractChannelInterfaceImpl actualImpl) {
		// With no network, the user sees a long toast and actualImpl is not called.
		if (!APNUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, "请联网后重试", Toast.LENGTH_LONG).show();
		} else {
			// Passes every argument on except payId, which this call does not take.
			actualImpl.pay(context, userId, itemName, amount,
					callBackInfo);
		}
	}
	
}
