// Stand-in for the Adobe AIR runtime's Android side (com.adobe.air); AIR is not on these machines.
// It is also the runtime's part: whoever plays the runtime sets the Activity, reports its states and results
// (passed on to the listeners at once, on the calling thread) and receives the extension's status events
// (FREContext.dispatchStatusEventAsync, also passed on at once).
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AndroidActivityWrapper {

	public enum ActivityState {
		STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
	}

	/** The ActionScript side of the runtime: gets each status event. */
	public interface StatusEventListener {
		void onStatusEvent(String code, String level);
	}

	private static final AndroidActivityWrapper wrapper = new AndroidActivityWrapper();

	private final List<HLActivityResultCallback> resultListeners = new ArrayList<HLActivityResultCallback>();
	private final List<HLStateChangeCallback> stateListeners = new ArrayList<HLStateChangeCallback>();
	private Activity activity;
	private StatusEventListener statusEventListener;

	public static AndroidActivityWrapper GetAndroidActivityWrapper() {
		return wrapper;
	}

	public void addActivityResultListener(HLActivityResultCallback listener) {
		resultListeners.add(listener);
	}

	public void removeActivityResultListener(HLActivityResultCallback listener) {
		resultListeners.remove(listener);
	}

	public void addActivityStateChangeListner(HLStateChangeCallback listener) {
		stateListeners.add(listener);
	}

	public void removeActivityStateChangeListner(HLStateChangeCallback listener) {
		stateListeners.remove(listener);
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setStatusEventListener(StatusEventListener listener) {
		statusEventListener = listener;
	}

	public void dispatchStatusEvent(String code, String level) {
		if (statusEventListener != null) {
			statusEventListener.onStatusEvent(code, level);
		}
	}

	public void onActivityStateChanged(ActivityState state) {
		for (HLStateChangeCallback listener : stateListeners) {
			listener.onActivityStateChanged(state);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (HLActivityResultCallback listener : resultListeners) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}
}
