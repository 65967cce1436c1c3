package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.interfaces.OnLoginListener;

public final class LoginedRun implements Runnable
{
    private Activity mActivity;
    private LoginSucParam call;
    private OnLoginListener loginlistener;

    public LoginedRun( Activity activity,LoginSucParam loginSucparam,OnLoginListener listener){
        this.mActivity = activity;
        this.call = loginSucparam;
        this.loginlistener = listener;
    }

    @Override
    public void run()
    {
        RealNameInfo realNameInfo = null;
        if( mActivity != null )
        {
            realNameInfo = TYSDKManager.getInstance().getRealNameInfo();
        }
        if (loginlistener != null){
            loginlistener.loginSuccess(call,realNameInfo);
        }
    }
}
