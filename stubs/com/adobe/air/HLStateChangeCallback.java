// Stand-in for the Adobe AIR runtime's Android side (com.adobe.air); AIR is not on these machines.
package com.adobe.air;

import android.content.res.Configuration;

public interface HLStateChangeCallback {

	void onActivityStateChanged(AndroidActivityWrapper.ActivityState state);

	void onConfigurationChanged(Configuration newConfig);
}
