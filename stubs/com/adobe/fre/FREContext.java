// Stand-in for the Adobe AIR runtime's native extension API (com.adobe.fre); AIR is not on these machines.
// The Activity and the status events go through the runtime stand-in com.adobe.air.AndroidActivityWrapper.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.Map;

public abstract class FREContext {

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
	}

	public void dispatchStatusEventAsync(String code, String level) {
		AndroidActivityWrapper.GetAndroidActivityWrapper().dispatchStatusEvent(code, level);
	}
}
