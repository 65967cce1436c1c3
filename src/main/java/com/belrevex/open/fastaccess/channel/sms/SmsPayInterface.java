package com.belrevex.open.fastaccess.channel.sms;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.InitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;

/**
 * 短信支付的渠道接口(SDK提供的SMS支付的接口即为该接口)
 */

public interface SmsPayInterface {

	/**
	 * 渠道初始化接口
	 * 
	 * @param context
	 * @param initCallback
	 * @param payCallback
	 */
	public void init(Context context, InitCallback initCallback, PayCallback payCallback);

	/**
	 * 退出SDK
	 */
	public void exit(Context context, Object customParam, ExitCallback exitCallback);

	/**
	 * 充值时调用
	 * 
	 * @param context
	 * @param userId
	 * @param itemName
	 * @param amount
	 * @param payId
	 * @param callBackInfo
	 * @param actualImpl SDK接入方需要传入一个渠道Impl
	 */
	public void pay(Context context, String userId, String itemName, Integer amount, String payId,
			String callBackInfo, AbstractChannelInterfaceImpl actualImpl);

	/**
	 * Activity 重新获得焦点时调用
	 * 
	 * @param context
	 */
	public void onResume(Context context);

	/**
	 * Activity 失去焦点时调用
	 * 
	 * @param context
	 */
	public void onPause(Context context);

}
