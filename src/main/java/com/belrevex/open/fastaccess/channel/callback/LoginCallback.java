package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

/**
 * 登录回调接口
 */
public interface LoginCallback {

	// 登录失败需要回调，入参为失败原因
	void onLoginFailed(String description);

	// 登录成功需要回调，入参为用户信息(不用包含用户名和密码)
	void onLoginSuccess(UserLoginResponse userInfo);

	// 登出时回调，入参包括部分登出参数，无登出参数则无需回调
	void onLogout(Object... params);

}
