/*
 * Holds the state for a background login: a flag, an opaque parameter, the Context and the
 * maintenance callback.
 */
package com.belrevex.open.fastaccess.channel.temp;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.OnMaintenanceCallback;

public class BackgroundLogin {
	private boolean isBackgroundLogin = false;
	private Object param;
	private Context context;
	private OnMaintenanceCallback onMaintenanceCallback;

	public boolean isBackgroundLogin() {
		return isBackgroundLogin;
	}

	public void setBackgroundLogin(boolean isBackgroundLogin) {
		this.isBackgroundLogin = isBackgroundLogin;
	}

	public Object getParam() {
		return param;
	}

	public void setParam(Object param) {
		this.param = param;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public OnMaintenanceCallback getOnMaintenanceCallback() {
		return onMaintenanceCallback;
	}

	public void setOnMaintenanceCallback(
			OnMaintenanceCallback onMaintenanceCallback) {
		this.onMaintenanceCallback = onMaintenanceCallback;
	}

	/**
	 * Puts every field back to its starting value, so a later check sees no login in progress. The
	 * Context and callback references are dropped so they are not kept.
	 */
	public void reset() {
		isBackgroundLogin = false;
		param = null;
		context = null;
		onMaintenanceCallback = null;
	}
	
}
