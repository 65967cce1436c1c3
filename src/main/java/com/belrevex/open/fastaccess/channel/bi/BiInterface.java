package com.belrevex.open.fastaccess.channel.bi;

/**
 * bi接口类
 * 
 */
public interface BiInterface {
	/**
	 * 发送BI的方法
	 * 
	 * @param command
	 *            事件名称
	 * @param jsonStr
	 *            事件参数
	 * @param callBack
	 *            回调
	 */
	public void sendBIData(final String command, final String jsonStr, SendBICallback callBack);
}
