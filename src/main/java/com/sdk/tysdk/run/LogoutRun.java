/*
 * When run, shows the logout dialog on the stored activity and passes it the click listener given
 * at construction.
 */
package com.sdk.tysdk.run;

import android.app.Activity;
import android.view.View;

import com.sdk.tysdk.utils.Dialogs;

public final class LogoutRun implements Runnable
{
    private Activity mActivity;

    private View.OnClickListener mOnClickListener;

    public LogoutRun(Activity activity, View.OnClickListener listener ){
        this.mActivity = activity;
        this.mOnClickListener = listener;
    }

    @Override
    public void run()
    {
        Dialogs.showLogout( mActivity , mOnClickListener );
    }
}
