/*
 * Single-method callback through which a JSON result object is delivered.
 */
package com.melretec.callback;

import org.json.JSONObject;

public interface MelretecSDKCallback {
	void onResult(JSONObject resultObj);
}
