/*
 * Translates login events into native calls. Logout and failure pass fixed or descriptive strings,
 * and a success is flattened into a User whose ids are text and whose extra info is a JSON object
 * string.
 */
package com.belrevex.open.fastaccess.proxy;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.LoginCallback;
import com.belrevex.open.fastaccess.channel.ReturnValue;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;

import java.util.HashMap;
import java.util.Map;

public class LoginCallBackNativeImpl implements LoginCallback {
    @Override
    public void onLogout(Object object) {
        // The incoming object is not forwarded; native code always receives the literal
        // "onLogout".
        JniHelper.onLogout("onLogout");
    }

    @Override
    public void onLoginFailed(ReturnValue<?> returnValue, Object tag) {
        // Null inputs are replaced with defaults so native code gets no null here: a null
        // returnValue becomes "onLoginFailed" and a null tag becomes "".
        JniHelper.onLoginFailed(null == returnValue?"onLoginFailed":returnValue.getDesc(), null == tag?"":tag.toString());
    }

    @Override
    public void onLoginSuccess(UserLoginResponse response, Object tag) {
        // Concatenating with "" turns the id into text; for example, a uid of 1024 becomes "1024".
        // The product id is converted the same way.
        String userId = ""+response.getUid();
        String productId = ""+FastSdk.getChannelInfo().getProductId();
        Map<String, Object> extendInfo = response.getExtendInfo();
        // A missing extend map is replaced by an empty one, so the JSON sent is "{}" rather than
        // "null".
        if(null == extendInfo){
            extendInfo = new HashMap<>();
        }
        String extendInfoStr = JSON.toJSONString(extendInfo);
        User user = new User(userId, response.getChannel(), response.getAccessToken(), response.getNickName(),
                response.getChannelUid(), productId, extendInfoStr);
        JniHelper.onLoginSuccess(user, "onLoginSuccess");
    }
}
