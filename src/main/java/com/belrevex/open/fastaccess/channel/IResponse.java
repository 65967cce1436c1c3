/*
 * Request callback that receives a ReturnValue wrapping a UserLoginResponse, on success or on
 * failure.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * 请求回调接口
 */
public  interface IResponse {
	void callback(ReturnValue<UserLoginResponse> data);
	void failed(ReturnValue<UserLoginResponse> data);
}
