/*
 * Looks up a metadata value by the string key in args[0] through FastSdk.getMetaDataConfig for the
 * current activity and returns it as a string; any conversion failure is logged and rethrown as
 * IllegalStateException.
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

public class GetMetaDataFunction implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String key = null;
		try {
			// An empty args array throws ArrayIndexOutOfBoundsException here, which none of the
			// catches handle.
			key = args[0].getAsString();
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
		
		FREObject result = null;
		try {
			// The key reaches the lookup only if the read above succeeded, since every catch
			// rethrows.
			result = FREObject.newObject(FastSdk.getMetaDataConfig(context.getActivity(),key));
		} catch (FREWrongThreadException e) {
			Log.e("fastaccess", "error", e);
			throw new IllegalStateException(e);
		}
		return result;
	}

}
