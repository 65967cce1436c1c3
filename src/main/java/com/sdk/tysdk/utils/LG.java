/*
 * Gates logging: e, d and i write to Log with a "tysdk:" prefix only when isdebug is set, and e_
 * writes under "tysdktest" only when pugLog is set. Both flags start false.
 */
package com.sdk.tysdk.utils;

import android.util.Log;

public final class LG {

	public static boolean pugLog = false;
	public static boolean isdebug = false;

	private LG() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void e(String tag, String msg) {
		if (isdebug)
			Log.e(tag, "tysdk:" + msg);
	}

	public static void d(String tag, String msg) {
		if (isdebug)
			Log.d(tag, "tysdk:" + msg);
	}

	public static void i(String tag, String msg) {
		if (isdebug)
			Log.i(tag, "tysdk:" + msg);
	}
	
	public static void e_(String msg) {
		if (pugLog)
			Log.e("tysdktest", ""+msg);
	}
	
	
}
