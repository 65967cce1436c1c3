/*
 * Asks FastSdk to exit with the current activity and a null second argument, then returns null at
 * once; the game learns the outcome only from exit_by_channel on success or exit_by_game on a
 * custom exit.
 */
package com.belrevex.open.fastaccess.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.FastSdk;

public class ExitFunction implements FREFunction {

	@Override
    public FREObject call(FREContext context, FREObject[] args) {
		FastSdk.exit(context.getActivity(),null, new ExitCallback(){

			@Override
			public void onExitSuccess(String message) {
				 SDKExtension.callback(SDKContext.EXIT_BY_CHANNEL, message);
			}

			@Override
			public void onCustomExit(String message) {
				SDKExtension.callback(SDKContext.EXIT_BY_GAME, message);
			}});
		return null;
    }

	
}
