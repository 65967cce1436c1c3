/*
 * Keeps one process-wide map from dangerous Android permission names to user-facing descriptions,
 * and subclasses describe a permission request around that map. Its overridden put refuses any
 * name missing from the built-in dangerous list, and never replaces a non-empty description with
 * an empty one. Each constructor passes that shared static map to the subclass's
 * setPermissionsDetails, so every instance reads and changes the same entries. getDetails joins
 * the stored descriptions under a warning prompt for display, while isDenied and setDenied count
 * refusals per instance.
 */
package com.belrevex.open.fastaccess.channel.permission;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.sdk.common.RStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Permission {
	/**
	 * Static and shared, so removePermission on one instance removes the entry for every instance.
	 */
	private final static Map<String, String> permissions = new HashMap<String, String>() {
		@Override
		public String put(String key, String value) {
			String old = null;
			// android Manifest Danger Permission check
			if (dangerPermissions.indexOf(key) == -1) {
				LogUtil.e("permission:" + key + ",不是危险权限不需要申请");
			} else {
				String oldValue = get(key);
				// Example: with "android.permission.CAMERA" already mapped to a description,
				// putting an empty or null value keeps that description and returns null.
				if (TextUtils.isEmpty(value) && !TextUtils.isEmpty(oldValue)) {
					return old;
				} else {
					old = super.put(key, value);
				}
			}
			return old;
		}
	};
	/**
	 * Filled only by maniFestPermission(Application), keeping just the dangerous names the app's
	 * manifest requests.
	 */
	private final static List<String> maniFestPermission = new ArrayList<String>() {
		@Override
		public boolean add(String s) {
			return dangerPermissions.indexOf(s)==-1?false:super.add(s);
		}
	};
	/**
	 * Android Manifest Danger Permission see sdk
	 * Manifest.permission.class
	 */
	private final static List<String> dangerPermissions = new ArrayList<String>();
	/**
	 * ChannelUser permission suggest content
	 */
	private String deniedWarn;
	/**
	 * Counts refusals recorded through setDenied.
	 */
	private int isDenied = 0; //当前未拒绝
	/**
	 * Starts as the last three digits of the creation time in milliseconds, so 0 to 999.
	 */
	private int flag = 0;

	static {
		dangerPermissions.add("com.google.android.gms.permission.CAR_INFORMATION");
		dangerPermissions.add("com.google.android.gms.permission.CAR_VENDOR_EXTENSION");
		dangerPermissions.add("com.google.android.gms.permission.CAR_MILEAGE");
		dangerPermissions.add("com.google.android.gms.permission.CAR_FUEL");
		dangerPermissions.add("android.permission-group.CONTACTS");
		dangerPermissions.add("android.permission.WRITE_CONTACTS");
		dangerPermissions.add("android.permission.GET_ACCOUNTS");
		dangerPermissions.add("android.permission.READ_CONTACTS");
		dangerPermissions.add("android.permission-group.PHONE");
		dangerPermissions.add("android.permission.READ_CALL_LOG");
		dangerPermissions.add("android.permission.READ_PHONE_STATE");
		dangerPermissions.add("android.permission.CALL_PHONE");
		dangerPermissions.add("android.permission.WRITE_CALL_LOG");
		dangerPermissions.add("android.permission.USE_SIP");
		dangerPermissions.add("android.permission.PROCESS_OUTGOING_CALLS");
		dangerPermissions.add("com.android.voicemail.permission.ADD_VOICEMAIL");
		dangerPermissions.add("android.permission-group.CALENDAR");
		dangerPermissions.add("android.permission.READ_CALENDAR");
		dangerPermissions.add("android.permission.WRITE_CALENDAR");
		dangerPermissions.add("android.permission-group.CAMERA");
		dangerPermissions.add("android.permission.CAMERA");
		dangerPermissions.add("android.permission-group.SENSORS");
		dangerPermissions.add("android.permission.BODY_SENSORS");
		dangerPermissions.add("android.permission-group.LOCATION");
		dangerPermissions.add("android.permission.ACCESS_FINE_LOCATION");
		dangerPermissions.add("com.google.android.gms.permission.CAR_SPEED");
		dangerPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
		dangerPermissions.add("android.permission-group.STORAGE");
		dangerPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
		dangerPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		dangerPermissions.add("com.sina.weibo.permission-group");
		dangerPermissions.add("com.sina.weibo.permission.USER");
		dangerPermissions.add("android.permission-group.MICROPHONE");
		dangerPermissions.add("android.permission.RECORD_AUDIO");
		dangerPermissions.add("android.permission-group.SMS");
		dangerPermissions.add("android.permission.READ_SMS");
		dangerPermissions.add("android.permission.RECEIVE_WAP_PUSH");
		dangerPermissions.add("android.permission.RECEIVE_MMS");
		dangerPermissions.add("android.permission.RECEIVE_SMS");
		dangerPermissions.add("android.permission.SEND_SMS");
		dangerPermissions.add("android.permission.READ_CELL_BROADCASTS");
	}

	public final static void maniFestPermission(Application application){
		try {
			// GET_PERMISSIONS is needed so requestedPermissions is filled in.
			PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS);
			final String[] requestedPermissions = packageInfo.requestedPermissions;
			// An app whose manifest requests no permissions gets a null array here, so nothing is
			// added.
			if (requestedPermissions != null) {
				for (String permission: requestedPermissions) {
					maniFestPermission.add(permission);
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}


	}

	public Permission(String deniedWarn){
		this.deniedWarn = deniedWarn;
		// Example: a time of 1700000123456 ms gives 1700000123456 % 1000 = 456.
		flag = (int) (System.currentTimeMillis()%1000);
		// Runs from the base constructor, before the subclass's own field initializers have run,
		// so the override must not rely on subclass fields.
		this.setPermissionsDetails(this.permissions);
	}

	public Permission(){
		// Uses the prompt looked up under "Key_Permission_Prompt" as the warning text.
		this(RStrings.get("Key_Permission_Prompt"));
	}


	/**
	 * setPermissionDetails to fill
	 * permissions param
	 */
	protected abstract void setPermissionsDetails(Map<String, String> details);

	/**
	 * permission is selected
	 */
	public abstract void callBack();

	public String[] getPermissions(){
		// Array order follows HashMap iteration and is not insertion order.
		return permissions.keySet().toArray(new String[]{});
	}

	public void removePermission(String permission){
		permissions.remove(permission);
	}

	/**
	 * get permission details to show user
	 */
	public String getDetails(){
		// Each non-empty description goes on its own line after a bullet, and all of them follow
		// deniedWarn.
		StringBuilder sb = new StringBuilder();
		Set<String> keySet = permissions.keySet();
		for (String s: keySet) {
			String str = permissions.get(s);
			if(!TextUtils.isEmpty(str)){
				sb.append("\n").append("•").append(str);
			}
		}
		return deniedWarn+sb;
	}


	public String getDetailsByPermission(String permission){
		return permissions.get(permission);
	}

	/**
	 * user can add permission
	 */
	public static final void setPermissions(String permission, String details){
		// Goes through the filtering put, so names that aren't on the dangerous list are never
		// stored.
		permissions.put(permission, details);
	}

	public static Map<String, String> getPermission(){
		// Returns the live map itself, so callers can change the shared entries.
		return permissions;
	}

	public boolean isDenied(){
		// True once setDenied has been called at least twice on this instance.
		if(isDenied>=2)
			return true;
		else
			return false;
	}

	public void setDenied(){
		isDenied++;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag){
		this.flag = flag;
	}

}
