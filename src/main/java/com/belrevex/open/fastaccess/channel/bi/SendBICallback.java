package com.belrevex.open.fastaccess.channel.bi;

/**
 * bi结果回调
 */
public interface SendBICallback {
	/**
	 * 回调
	 * @param data 返回结果
	 */
	void onResult(String data);	
}
