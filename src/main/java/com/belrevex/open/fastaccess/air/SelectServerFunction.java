/*
 * Native function that reads a server id from the first ActionScript argument and asks FastSdk to
 * select that server for the context's activity, answering later through SDKExtension.callback
 * with a success or failure event.
 */
package com.belrevex.open.fastaccess.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.SelectServerCallback;

public class SelectServerFunction implements FREFunction {
	public SelectServerFunction() {
	}

	@Override
	public FREObject call(FREContext context,
			FREObject[] args) {
		String serverId = "";
		try {
			// Any failure to read the argument is logged and rethrown as IllegalStateException, so
			// the call stops before FastSdk is reached.
			serverId = args[0].getAsString();
		} catch (IllegalStateException e) {
			Log.e("fastaccess", "error", e);
			throw new IllegalStateException(e);
		} catch (FRETypeMismatchException e) {
			Log.e("fastaccess", "error", e);
			throw new IllegalStateException(e);
		} catch (FREInvalidObjectException e) {
			Log.e("fastaccess", "error", e);
			throw new IllegalStateException(e);
		} catch (FREWrongThreadException e) {
			Log.e("fastaccess", "error", e);
			throw new IllegalStateException(e);
		}
		FastSdk.selectServer(context.getActivity(), serverId,
				new SelectServerCallback(){ 
						@Override
						public void onSuccess() {
							 SDKExtension.callback("selectServer_success", "");
						}

						@Override
						public void onFail(String code, String desc) {
							 SDKExtension.callback("selectServer_fail", desc);
						}					
				});
		// The outcome reaches ActionScript only through the callback events, not through this
		// return value.
		return null;
	}
}
