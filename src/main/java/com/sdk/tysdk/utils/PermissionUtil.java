/*
 * Derives a device identifier and checks or requests runtime permissions. The permission checks
 * apply on API 23 and above, and only when AppUtils.veris6 also returns true; there each can*
 * method calls checkSelfPermission and each request* method calls requestPermissions with the
 * caller's requestCode. Otherwise can* returns true and request* does nothing. A null context or
 * activity makes can* return false and request* return without acting.
 */
package com.sdk.tysdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class PermissionUtil {
	// ------------------------------
	// Android6.0权限管理
	// ------------------------------

	public static String getUniquePsuedoID() {
		// Builds "35" followed by thirteen digits, each the length of one Build field modulo 10,
		// so the string is always 15 characters long. For example, a 12-character BOARD adds the
		// digit 2.
		String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
				+ (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
				+ (Build.HOST.length() % 10) + (Build.ID.length() % 10)
				+ (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10);

		String serial = null;
		try {
			serial = android.os.Build.class.getField("SERIAL").get(null)
					.toString();

			// The prefix's hashCode becomes the UUID's high 64 bits and the serial's hashCode its
			// low 64 bits, each sign-extended from int.
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
					.toString();
		} catch (Exception exception) {
			// This path runs if reading SERIAL by reflection fails or yields null; the low half of
			// the UUID is then the same on every device.
			serial = "serial"; // 随便一个初始化
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode())
					.toString();

		}

	}

	/**
	 * From API 23 the pseudo ID is returned and tm goes unused; below API 23, getDeviceId is
	 * returned as it stands.
	 */
	public static String getImeil(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Service.TELEPHONY_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			return getUniquePsuedoID();
		else
			return tm.getDeviceId();
	}

	// 判断是否拥有WRITE_EXTERNAL权限
	public static boolean canWRITE_EXTERNAL(Context context) {

		if (null == context)
			return false;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& AppUtils.veris6(context)) {

			int permission = context
					.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

			if (permission != PackageManager.PERMISSION_GRANTED)
				return false;
		}

		return true;
	}

	public static boolean canREAD_EXTERNAL(Context context) {
		if (null == context)
			return false;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& AppUtils.veris6(context)) {
			int permission = context
					.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (permission != PackageManager.PERMISSION_GRANTED)
				return false;
		}
		return true;
	}

	public static boolean canCAMERA(Context context) {
		if (null == context)
			return false;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& AppUtils.veris6(context)) {
			int permission = context
					.checkSelfPermission(Manifest.permission.CAMERA);
			if (permission != PackageManager.PERMISSION_GRANTED)
				return false;
		}
		return true;
	}

	public static void requestPermissions_CAMERA(Activity activity,
			int requestCode) {
		if (activity == null)
			return;
		// 检查权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& AppUtils.veris6(activity)) {
			activity.requestPermissions(
					new String[] { Manifest.permission.CAMERA }, requestCode);
		}
	}

	/**
	 * Requests read and write together under one requestCode, so the result covers both
	 * permissions.
	 */
	public static void requestPermissions_EXTERNAL_STORAGE(Activity activity,
			int requestCode) {
		if (activity == null)
			return;

		// 检查权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& AppUtils.veris6(activity)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				activity.requestPermissions(new String[] {
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE },
						requestCode);
			}
		}
	}

	/**
	 * Checks only WRITE_EXTERNAL_STORAGE, which is the same test as canWRITE_EXTERNAL.
	 */
	public static boolean canREAD_WRITE(Context context) {
		if (null == context)
			return false;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& AppUtils.veris6(context)) {
			int permission = context
					.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (permission != PackageManager.PERMISSION_GRANTED)
				return false;
		}
		return true;
	}

	public static void requestPermissions_CALL(Activity activity, int requestCode)
	{
		// 检查权限
		if(activity == null)
			return ;

		 // Goes through ActivityCompat rather than Activity.requestPermissions; the result arrives
		 // in the activity's onRequestPermissionsResult with the same requestCode.
		 if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && AppUtils.veris6(activity)){
		        ActivityCompat.requestPermissions(activity,
		                new String[]{Manifest.permission.CALL_PHONE},
					 requestCode);
		    }
	}
}
