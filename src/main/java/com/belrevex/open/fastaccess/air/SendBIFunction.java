/*
 * Native function that passes a metric name and a JSON string, the first two ActionScript
 * arguments, to the BI interface FastSdk returns for the context's activity, and relays that
 * interface's result as a sendBI_result event.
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
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;

public class SendBIFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
			String metric = "";
			String jsonString = "";
		    try {
		    	// Read errors are logged and rethrown as IllegalStateException; fewer than two
		    	// arguments fails on the array index.
		    	metric = args[0].getAsString();
		    	jsonString = args[1].getAsString();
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
			FastSdk.getBiInterface(context.getActivity()).sendBIData(metric,jsonString,new SendBICallback() {
				@Override
				public void onResult(String result) {
					// The result is passed on unchanged, except that callback turns a null result
					// into an empty string.
					SDKExtension.callback("sendBI_result",result);
				}
			});
		return null;
	}

}
