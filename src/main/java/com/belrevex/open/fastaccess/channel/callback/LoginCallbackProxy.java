/*
 * Wraps a LoginCallback and hands each event to ChannelInterfaceProxy.runGlThread as a Runnable.
 * Only inside that Runnable is the event logged and passed to the wrapped callback. On login
 * success, the response is also recorded in the static
 * AbstractChannelInterfaceImpl.userLoginResponse before the wrapped callback sees it.
 */
package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.ChannelInterfaceProxy;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

public class LoginCallbackProxy implements LoginCallback {

	private LoginCallback actualImpl;

	public LoginCallbackProxy(LoginCallback callback) {
		this.actualImpl = callback;
	}

	@Override
	public void onLoginFailed(final String desc) {

		ChannelInterfaceProxy.runGlThread(new Runnable() {

			@Override
			public void run() {
				LogUtil.d("onLoginFailed");
				actualImpl.onLoginFailed(desc);
			}
		});
	}

	@Override
	public void onLoginSuccess(final UserLoginResponse userLoginResponse) {

		ChannelInterfaceProxy.runGlThread(new Runnable() {

			@Override
			public void run() {
				LogUtil.d("onLoginSuccess");
				// Only the first success is stored: while the shared field is non-null, later
				// responses are forwarded but not saved.
				if(AbstractChannelInterfaceImpl.userLoginResponse == null) {
					AbstractChannelInterfaceImpl.userLoginResponse = userLoginResponse;
				}
				actualImpl.onLoginSuccess(userLoginResponse);
			}
		});
	}

	@Override
	public void onLogout(final Object... params) {

		ChannelInterfaceProxy.runGlThread(new Runnable() {

			@Override
			public void run() {
				LogUtil.d("onLogout");
				actualImpl.onLogout(params);
			}
		});
	}
}
