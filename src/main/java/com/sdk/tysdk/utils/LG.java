package com.sdk.tysdk.utils;

import android.util.Log;

public final class LG {

	public static boolean pugLog = false;
	public static boolean isdebug = false;

	private LG() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void e(String TAG, String msg) {
		if (isdebug)
			Log.e(TAG, "tysdk:" + msg);
	}

	public static void d(String TAG, String msg) {
		if (isdebug)
			Log.d(TAG, "tysdk:" + msg);
	}

	public static void i(String TAG, String msg) {
		if (isdebug)
			Log.i(TAG, "tysdk:" + msg);
	}
	
	public static void e_(String s) {
		if (pugLog)
			Log.e("tysdktest", ""+s);
	}
	
	
}
