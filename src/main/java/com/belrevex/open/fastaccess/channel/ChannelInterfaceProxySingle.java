/*
 * Standalone proxy that requests permissions and then initializes the wrapped implementation
 * directly, wiring its stored callbacks. The permission result drives every initialization step.
 * BI reporting is replaced by a short on-screen toast.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.permission.Permission;
import com.belrevex.open.fastaccess.channel.permission.PermissionUtil;

import java.util.Map;

/**
 *
 *  * 单机版本服务代理实现
 *  * 直接调用实现层实现
 */
class ChannelInterfaceProxySingle extends ChannelInterfaceProxy {

    ChannelInterfaceProxySingle(AbstractChannelInterfaceImpl actualImpl){
        super(actualImpl);
    }

    /**
     * The context is cast to Activity, so a non-Activity Context throws ClassCastException;
     * initialization happens only inside the permission callback.
     */
    protected void checkNetworkAndInit(final Context context) {
        PermissionUtil.requestPermission((Activity)context, new Permission() {
            @Override
            protected void setPermissionsDetails(Map<String, String> permissionsMap) {

            }
            public void callBack() {
                actualImpl.applicationInit(context);

                // Plain initialization always runs first, and the callback-aware overloads run
                // only when a login or pay callback exists.
                if(actualImpl.loginCallback == null && actualImpl.payCallback == null){
                    return;
                }

                // Without a login callback, the overload taking only the init and pay callbacks is
                // used and no login adapter is registered.
                if(actualImpl.loginCallback == null){
                    actualImpl.applicationInit(context, actualImpl.initCallback, actualImpl.payCallback);
                }else{
                    actualImpl.applicationInit(context, actualImpl.initCallback, actualImpl.loginCallback, actualImpl.payCallback);

                    // The adapter forwards each event to actualImpl.loginCallback, passing null as
                    // the extra argument on failure and success.
                    setLoginCallback(new com.belrevex.open.fastaccess.channel.callback.LoginCallback() {
                        public void onLoginFailed(String msg) {
                            actualImpl.loginCallback.onLoginFailed(null, msg);
                        }


                        public void onLoginSuccess(UserLoginResponse user) {
                            actualImpl.loginCallback.onLoginSuccess(user, null);

                        }

                        public void onLogout(Object... args) {
                            actualImpl.loginCallback.onLogout(args);
                        }
                    });
                }
            }
        },getChannelInfo());
    }

	@Override
	public void sendBIData(Context context, String eventId, String jsonString,
			SendBICallback biCallback) {
		// Nothing is sent and biCallback is never invoked.
		Toast.makeText(context, "单机版本不能报送BI", Toast.LENGTH_SHORT).show();
	}
}
