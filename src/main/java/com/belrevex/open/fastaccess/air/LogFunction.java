package com.belrevex.open.fastaccess.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class LogFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String msg = null;
		try {
			msg = args[0].getAsString();
		} catch (IllegalStateException e) {
			Log.e("fastaccess", "error", e);
		} catch (FRETypeMismatchException e) {
			Log.e("fastaccess", "error", e);
		} catch (FREInvalidObjectException e) {
			Log.e("fastaccess", "error", e);
		} catch (FREWrongThreadException e) {
			Log.e("fastaccess", "error", e);
		}
		Log.d(SDKContext.TAG, String.valueOf(msg));
		return null;
	}

}
