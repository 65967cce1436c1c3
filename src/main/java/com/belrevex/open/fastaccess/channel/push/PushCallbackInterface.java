package com.belrevex.open.fastaccess.channel.push;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.push.model.PushClickedResult;
import com.belrevex.open.fastaccess.channel.push.model.PushTextMessage;

/**
 * 推送服务回调接口
 */

public interface PushCallbackInterface {
	
	/**
	 * 信鸽推送-收到文本消息-回调函数
	 * @param context
	 * @param pushTextMessage 文本消息内容
	 */
	public void onTextMessage(Context context, PushTextMessage pushTextMessage);

	/**
	 * 信鸽推送-点击通知-回调函数
	 * @param pushClickedResult 通知结果
	 */
    public void onNotifactionClickedResult(PushClickedResult pushClickedResult);
}
