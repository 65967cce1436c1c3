package com.belrevex.open.fastaccess.channel.util;

/**
 * httpresponse
 */
public interface AsyncHttpResponse {

	/**
	 * Values passed as code to getMsg; 1 is success, every other value is a failure kind.
	 */
	public final static int STATUS_CONNECT_TIMEOUT = 2;
	public final static int STATUS_READ_TIMEOUT = 3;
	public final static int STATUS_OTHER_ERRORS = 4;
	public final static int STATUS_SUCCESS = 1;
	public final static int STATUS_ILLEGAL_HOST = 5;

	/**
	 * http网络请求回调结果
	 * 
	 * @param code
	 *            执行成功 or 失败
	 * @param msg
	 *            成功时返回json数据，发生错误时返回错误提示信息
	 */
	public void getMsg(int code, String msg);

}
