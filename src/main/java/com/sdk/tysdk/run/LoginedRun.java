/*
 * Hands a finished login to the listener together with real-name info from TYSDKManager.
 */
package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.interfaces.OnLoginListener;

public final class LoginedRun implements Runnable
{
    private Activity mActivity;
    private LoginSucParam param;
    private OnLoginListener loginlistener;

    public LoginedRun( Activity activity,LoginSucParam param,OnLoginListener listener){
        this.mActivity = activity;
        this.param = param;
        this.loginlistener = listener;
    }

    @Override
    public void run()
    {
        // The real-name lookup happens only when an activity was supplied; otherwise the listener
        // gets null for it. A null listener makes run do nothing.
        RealNameInfo realNameInfo = null;
        if( mActivity != null )
        {
            realNameInfo = TYSDKManager.getInstance().getRealNameInfo();
        }
        if (loginlistener != null){
            loginlistener.loginSuccess(param,realNameInfo);
        }
    }
}
