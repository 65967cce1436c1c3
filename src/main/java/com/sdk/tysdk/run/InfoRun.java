/*
 * Uploads game info through NetHandler.uploadGameInfo, either as a JSONObject or as a map
 * depending on which constructor built it. Both callbacks only log the outcome.
 */
package com.sdk.tysdk.run;

import android.app.Activity;
import android.util.Log;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InfoRun implements Runnable {

    private Activity mActivity;
    private Map<String, Object> mMap;
    private static final String TAG = "InfoRun";
    private JSONObject info;

    /**
     * Each constructor sets the other source to null, so run normally sends one upload. A null
     * argument means nothing is sent.
     */
    public InfoRun(Activity activity, HashMap<String, Object> map) {
        this.mActivity = activity;
        this.mMap = map;
        this.info = null;
    }

    public InfoRun(Activity activity, JSONObject info) {
        this.info = info;
        this.mActivity = activity;
        this.mMap = null;
    }

    @Override
    public void run() {
        // The JSONObject and map checks are separate ifs, not an if-else, so each non-null source
        // triggers its own request.
        if(info!=null)
        NetHandler.uploadGameInfo(info, new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String gamePacke) {
                Log.d(TAG, "onSuccess() called with: gamePacke = [" + gamePacke + "]");
            }

            @Override
            public void onFail(OnetError error) {
                Log.d(TAG, "onFail() called with: error = [" + error.getMsg() + "]");
            }
        });

        if(mMap!=null)
        NetHandler.uploadGameInfo(mMap, new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String gamePacke) {
                Log.d(TAG, "onSuccess() called with: gamePacke = [" + gamePacke + "]");
            }

            @Override
            public void onFail(OnetError error) {
                Log.d(TAG, "onFail() called with: error = [" + error.getMsg() + "]");
            }
        });
    }
}
