/*
 * Starts a purchase from three game arguments, the amount as an int and the item name and callback
 * info as strings, then returns null; the pay_success or pay_fail callbacks set up in InitFunction
 * report the outcome.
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

public class PayFunction implements FREFunction {

	@Override
    public FREObject call(FREContext context, FREObject[] args) {
		
            int amount;
            String itemName = null;
            String callBackInfo = null;
            try {
                    // Every catch rethrows, which is what lets amount, declared without a value,
                    // be used after the try.
                    amount = args[0].getAsInt();
                    itemName = args[1].getAsString();
                    callBackInfo = args[2].getAsString();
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
		// FastSdk.pay takes the item name before the amount, unlike the order of the arguments
		// from the game.
		FastSdk.pay(context.getActivity(), itemName, amount,callBackInfo);
		
		return null;
	}

}
