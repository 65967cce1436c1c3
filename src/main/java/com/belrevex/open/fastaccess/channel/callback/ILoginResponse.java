/*
 * Login result callback: success receives the UserLoginResponse, and fail receives a failure
 * description.
 */
package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

/**
 *  Login callback
 */
public interface ILoginResponse {

    public void success(UserLoginResponse userInfo);

    public void fail(String description);
}
