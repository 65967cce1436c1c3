/*
 * Starts the SDK login with the optional custom parameter in args[0] and returns null; the result
 * reaches the game through the login callbacks registered by InitFunction.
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

public class LoginFunction implements FREFunction {

	@Override
    public FREObject call(FREContext context, FREObject[] args) {
        Log.d(SDKContext.TAG, ">>>>>>>LoginFunction<<<<<<<<1");
        String customParam = null;
		try {
			// Unlike the other functions, read errors are only logged, so login still runs with a
			// null customParam when args[0] cannot be read as a string.
			customParam = args[0].getAsString();
		}  catch (IllegalStateException e) {
            Log.e("fastaccess", "error", e);
        } catch (FRETypeMismatchException e) {
            Log.e("fastaccess", "error", e);
        } catch (FREInvalidObjectException e) {
            Log.e("fastaccess", "error", e);
        } catch (FREWrongThreadException e) {
            Log.e("fastaccess", "error", e);
        }
		FastSdk.login(context.getActivity(), customParam);
		
		Log.d(SDKContext.TAG, ">>>>>>>LoginFunction<<<<<<<<2");

        return null;
    }

}
