/*
 * Entry point for an AIR native extension: createContext keeps its new SDKContext in a static
 * field, which callback uses to send native results to ActionScript as status events.
 */
package com.belrevex.open.fastaccess.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class SDKExtension implements FREExtension {
	public static SDKContext context;

	public SDKExtension() {
	}

	public FREContext createContext(String contextType) {
		Log.d("fastaccess_Ane", "createContext: FREExtension");
		context = new SDKContext();
		return context;
	}

	/**
	 * Relies on createContext having set context first; a null msg is sent as an empty string.
	 */
	public static void callback(String fun, String msg) {
		Log.d("fastaccess_Ane", "前 fun:" + fun + " msg: " + msg);
		if (msg == null) {
			msg = "";
		}
		SDKExtension.context.dispatchStatusEventAsync(fun, msg);
		Log.d("fastaccess_Ane", "fun:" + fun + " msg: " + msg);
	}

	public void dispose() {
		Log.d("fastaccess_Ane", "HLSDKExtension****<<<<<>>>>>>>dispose");
	}

	public void initialize() {
		Log.d("fastaccess_Ane", "HLSDKExtension****<<<<<>>>>>>>initialize");
	}
}
