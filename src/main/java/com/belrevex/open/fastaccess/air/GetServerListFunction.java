/*
 * Requests the server list for the version string in args[0] and returns null at once; results
 * reach the game as getServerList_success with the ServerInfos serialized to JSON, or as
 * getServerList_fail with the description.
 */
package com.belrevex.open.fastaccess.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.GetServerListCallback;
import com.belrevex.open.fastaccess.channel.ServerInfos;

public class GetServerListFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
			String version = null;
			try {
                // Each conversion failure is logged and rethrown as IllegalStateException, so the
                // request below is made only with a successfully read version.
                version = args[0].getAsString();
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
			FastSdk.getServerList(context.getActivity(), version, new GetServerListCallback() {
			
					@Override
					public void onSuccess(ServerInfos serverInfos) {
						// fastjson builds the JSON from the ServerInfos getters.
						SDKExtension.callback(SDKContext.GETSERVERLIST_SUCCESS, JSON.toJSONString(serverInfos));
					}
					
					@Override
					public void onFail(String code, String desc) {
						// Only desc is forwarded to the game; code is not passed on.
						SDKExtension.callback(SDKContext.GETSERVERLIST_FAIL, desc);
					}
			});
			return null;
	}

}
