/*
 * Logs out through FastSdk with the current activity and a fixed "logout1" argument, ignoring any
 * arguments from the game.
 */
package com.belrevex.open.fastaccess.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.belrevex.open.fastaccess.channel.FastSdk;

public class LogoutFunction implements FREFunction {

	@Override
    public FREObject call(FREContext context, FREObject[] args) {
        Log.d(SDKContext.TAG, ">>>>>>>LogoutFunction<<<<<<<<1");
		FastSdk.logout(context.getActivity(), "logout1");
		Log.d(SDKContext.TAG, ">>>>>>>LogoutFunction<<<<<<<<2");
		return null;
    }

}
