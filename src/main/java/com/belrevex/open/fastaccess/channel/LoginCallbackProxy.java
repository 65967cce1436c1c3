/*
 * Wraps a deprecated LoginCallback so login success, login failure and logout are logged and
 * delivered to the game through ChannelInterfaceProxy.runGlThread. Arguments pass through
 * unchanged except a null failure value.
 */
package com.belrevex.open.fastaccess.channel;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

public class LoginCallbackProxy implements LoginCallback {
    private LoginCallback actualImpl;

    public LoginCallbackProxy(LoginCallback actualImpl) {
        this.actualImpl = actualImpl;
    }

    @Override
    public void onLoginFailed(final ReturnValue<?> returnValue, final Object extra) {
        ChannelInterfaceProxy.runGlThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("onLoginFailed-d");
                // A null returnValue is replaced by a ReturnValue with code "fail" and a
                // description meaning login failed, so the game's handler never gets null here.
                if (returnValue != null) {
                    actualImpl.onLoginFailed(returnValue, extra);
                } else {
                    ReturnValue<String> failValue = new ReturnValue<String>();
                    failValue.setDesc("登录失败");
                    failValue.setCode("fail");
                    actualImpl.onLoginFailed(failValue, extra);
                }
            }
        });
    }

    @Override
    public void onLoginSuccess(final UserLoginResponse userLoginResponse, final Object extra) {
        ChannelInterfaceProxy.runGlThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("onLoginSuccess-d");
                actualImpl.onLoginSuccess(userLoginResponse, extra);
            }
        });
    }

    @Override
    public void onLogout(final Object args) {
        ChannelInterfaceProxy.runGlThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("onLogout-d");
                actualImpl.onLogout(args);
            }
        });
    }
}
