/*
 * Tears down the SDK for the current activity, calling FastSdk.onDestroy first and then the
 * channel interface's applicationDestroy; SDKContext also calls onDestroy when the activity
 * reaches DESTROYED.
 */
package com.belrevex.open.fastaccess.air;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.belrevex.open.fastaccess.channel.FastSdk;

public class ReleaseFunction implements FREFunction {
	
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        Log.d(SDKContext.TAG, ">>>>>>>LJSDKContext<<<<<<<<Release");
        Activity ac = context.getActivity();
		FastSdk.onDestroy(ac);
		
		// 销毁接口
		FastSdk.getChannelInterface().applicationDestroy(ac);
		Log.d(SDKContext.TAG, ">>>>>>>LJSDKContext<<<<<<<<Release2");
		return null;
    }

}
