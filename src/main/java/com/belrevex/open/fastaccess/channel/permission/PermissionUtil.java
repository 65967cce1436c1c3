/*
 * Runs the Android runtime-permission flow for a Permission object. isNeedGoRequest first decides
 * whether runtime requests apply at all, and in doing so it resolves the request methods by
 * reflection. checkPermission then strips the granted entries and sorts the result into -1, 0 or
 * 1. Depending on that result, the flow fires the callback, issues a system request, or shows a
 * dialog that sends the user to a settings screen. Pending objects wait in the static
 * permissionCallBacks map, keyed by their flag (which is also the request code), until
 * onRequestPermissionsResult or onResume handles them, and mHasCurrentPermissionsRequest allows
 * only one system request at a time.
 */
package com.belrevex.open.fastaccess.channel.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.AccessHttpService;
import com.belrevex.open.fastaccess.channel.ChannelInfo;
import com.belrevex.open.fastaccess.channel.EquipmentDataSender;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.sdk.common.RStrings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PermissionUtil {
    /**
     * The unsuffixed handles are static support-library methods, invoked with a null receiver and
     * the activity as the first argument. The A-suffixed ones are framework instance methods,
     * invoked on the activity itself. isNeedGoRequest fills them in, and every caller tries the
     * unsuffixed handle first.
     */
    private static Method checkSelfPermission;
    private static Method checkSelfPermissionA;
    private static Method shouldShowRequestPermissionRationale;
    private static Method shouldShowRequestPermissionRationaleA;
    private static Method requestPermissions;
    private static Method requestPermissionsA;
    /**
     * Overwritten on every isNeedGoRequest call. It holds only the latest decision.
     */
    private static Boolean isNeedToRequest;
    /**
     * The explanation dialog from requestPermission. It is nulled on cancel or onStop, and
     * onResume waits while it is showing.
     */
    private static AlertDialog showPermission;
    /**
     * The go-to-settings dialog from toRequest. Together with alertDialogFlag it stops a second
     * copy from stacking on top.
     */
    private static AlertDialog alertDialog;
    /**
     * Pending requests keyed by request code, which is always the Permission's flag except in
     * onDotNeedRequest. Two objects with the same flag overwrite each other.
     */
    private final static Map<Integer, Permission> permissionCallBacks=new HashMap<Integer, Permission>();
    /**
     * Incremented before each system request and echoed in the result events. settingCount starts
     * at 1 and advances once per press of the settings button.
     */
    private static int requestCount=0;
    private static int settingCount=1;
    /**
     * True from the moment a system request is issued until onRequestPermissionsResult arrives.
     * While it is true, new requests are only queued.
     */
    private static boolean mHasCurrentPermissionsRequest = false;
    /**
     * Set once the settings dialog is shown. It is cleared by a non-empty permission result or by
     * onStop.
     */
    private static boolean alertDialogFlag=false;

    /**
     * Works like requestPermissions, but on one channel value it first shows a buttonless dialog
     * holding the details text. The request only goes ahead from onCancel, that is, when the user
     * backs out of or touches outside that dialog.
     */
    public static void requestPermission(final Activity activity,final Permission permission, ChannelInfo channelInfo) {
        // A null or empty permission list, a null channelInfo, or any other channel skips the
        // explanation dialog entirely.
        if(permission.getPermissions() == null || permission.getPermissions().length <= 0 || channelInfo ==null || !"oppo".equals(channelInfo.getChannel())){
            requestPermissions(activity, permission);
            return;
        }

        // While a system request is pending, the object is parked here and later replayed by
        // onResume.
        if (mHasCurrentPermissionsRequest) {
            permissionCallBacks.put(permission.getFlag(), permission);
        }else{
            final boolean flag = isNeedGoRequest(activity);
            // When runtime requests do not apply, the callback runs as though everything were
            // granted.
            if (!flag) {
                permission.callBack();
            } else {
                final int requestCode = permission.getFlag();
                // Runs before registration. It removes the entries already granted, so the dialog
                // and the request only see the missing ones.
                final int checkFlag=checkPermission(activity, permission);
                permissionCallBacks.put(requestCode, permission);
                // -1 means nothing is left to ask for, so the map entry added just above is
                // removed again.
                if (checkFlag == -1) {
                    permission.callBack();
                    permissionCallBacks.remove(requestCode);
                } else {
                    showPermission = new AlertDialog.Builder(activity).setTitle("设置权限")
                            .setMessage(permission.getDetails())
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    showPermission = null;
                                    // checkFlag is captured as final, so the choice of path made
                                    // before the dialog appeared still holds after the user
                                    // cancels it.
                                    if (checkFlag == 1) {
                                        toRequest(activity, permission, requestCode);
                                    } else if (checkFlag == 0) {
                                        requestPermissions(activity, permission, requestCode);
                                    }
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * The shared entry point, also re-entered by onRequestPermissionsResult after a partial denial
     * and by onResume when replaying queued objects.
     */
    public static void requestPermissions(final Activity activity,final Permission permission) {
        if (mHasCurrentPermissionsRequest) {
            permissionCallBacks.put(permission.getFlag(), permission);
        }else{
            final boolean flag = isNeedGoRequest(activity);
            if (!flag) {
                permission.callBack();
            } else {
                final int requestCode = permission.getFlag();
                final int checkFlag=checkPermission(activity, permission);
                permissionCallBacks.put(requestCode, permission);

                // 1: a missing permission returned no rationale. 0: every missing one either
                // returned a rationale or gave no answer. -1: everything is already granted.
                if (checkFlag == 1) {
                    toRequest(activity, permission, requestCode);
                }else if(checkFlag == 0){
                    requestPermissions(activity, permission, requestCode);
                }else if(checkFlag == -1){
                    permission.callBack();
                    permissionCallBacks.remove(requestCode);
                }
            }
        }
    }

    /**
     * Before any denied result, isDenied is false, so the permission is simply requested again.
     * Only after onRequestPermissionsResult calls setDenied does this method switch to the
     * settings dialog instead.
     */
    private static void toRequest(final Activity activity, final Permission permission, int requestCode){
        if(!permission.isDenied()){
            requestPermissions(activity, permission, requestCode);
        }else {
            // Either the flag or a dialog that is already showing is enough to suppress a second
            // dialog.
            if(!alertDialogFlag && (alertDialog==null || !alertDialog.isShowing())){
                Map<String,String> userExtData=new HashMap<String,String>();
                userExtData.put("ACTION", "show_permission_alertDialog");
                userExtData.put("PHYLUM", "1_3");
                // Collects the short name of every globally registered permission. For example,
                // "android.permission.CAMERA" becomes "CAMERA,", and the trailing comma is kept.
                StringBuffer sb = new StringBuffer();
                for (String str : Permission.getPermission().keySet()) {
                    if(!TextUtils.isEmpty(str))
                        sb.append(str.substring(str.lastIndexOf(".")+1)).append(",");
                }
                // On the first showing this yields something like "show_1,CAMERA,", because
                // settingCount starts at 1.
                userExtData.put("CLASSFIELD", "show_"+ (settingCount) +","+sb);
                EquipmentDataSender.send(userExtData);

                // The dialog cannot be cancelled and has only a positive button. It is cleared
                // only by that button or by onStop.
                alertDialog =  new AlertDialog.Builder(activity).setTitle(RStrings.get("Key_Setting")
                )
                        .setCancelable(false)
                        .setMessage(permission.getDetails())
                        .setPositiveButton(RStrings.get("Key_Setting"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The post-increment reports "start_1" and then leaves
                                // settingCount at 2 for the next showing.
                                sendEquipment("open_permissionSetting", "1_4", "start_" + (settingCount++));
                                // The || chain short-circuits. The first helper whose launch does
                                // not throw ends the chain, and the generic app-details screen
                                // below is the last resort.
                                boolean gotoRequest = PermissionUtil.gotoMiuiPermission(activity, requestCode) || PermissionUtil.gotoMeizuPermission(activity, requestCode)
                                        || PermissionUtil.gotoHuaWeiPermission(activity, requestCode) || PermissionUtil.gotoViVoPermission(activity, requestCode)
                                        || PermissionUtil.gotoSonyPermission(activity, requestCode)|| PermissionUtil.gotoLGPermission(activity,requestCode)
                                        || PermissionUtil.goto360Permission(activity,requestCode)|| PermissionUtil.gotoLetvPermission(activity,requestCode);
                                gotoRequest = gotoRequest || PermissionUtil.goAppDetailSettingIntent(activity,requestCode);

                                // Reached only when every helper returned false, meaning no
                                // settings screen could be launched.
                                if(!gotoRequest){
                                    Toast.makeText(activity,RStrings.get("Key_Permission_Msg"),Toast.LENGTH_LONG).show();
                                }
                            }
                        }).show();
                alertDialogFlag = true;
            }
        }
    }
    
    /**
     * 请求权限
     *
     * @param prmission
     */
    private static void requestPermissions(final Activity activity,Permission prmission,int requestCode) {
        sendEquipment("requestPermissions", "1_1", "start_" + (++requestCount));
        if (requestPermissions != null) {
            try {
                mHasCurrentPermissionsRequest = true;
                // ActivityCompat.requestPermissions is static, hence the null receiver.
                requestPermissions.invoke(null, activity,prmission.getPermissions(), requestCode);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }else if(requestPermissionsA!=null){
            try {
                mHasCurrentPermissionsRequest = true;
                // The framework method is an instance method, so the activity is the receiver.
                requestPermissionsA.invoke(activity,prmission.getPermissions(), requestCode);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断能否发出请求
     * @return
     */
    private static boolean isNeedGoRequest(Context context) {
        if (context.getApplicationInfo().targetSdkVersion < 23) {
            isNeedToRequest = false;
        }else{
            if(Permission.getPermission().size()<=0){
                LogUtil.i("权限检查=》无需要请求权限");
                isNeedToRequest = false;
            }else{
                LogUtil.i("权限检查=》需要检查以下权限");
                Set<Map.Entry<String, String>> entries = Permission.getPermission().entrySet();
                for(Map.Entry<String,String>permission:entries){
                    LogUtil.i(permission.getKey() + ":" + permission.getValue());
                }
                isNeedToRequest = true;
                if (Build.VERSION.SDK_INT < 23) {
                    isNeedToRequest = false;
                } else {
                    try {
                        // The catch covers both a missing support library (ClassNotFoundException)
                        // and an older one without these methods (NoSuchMethodException).
                        Class<?> contextCompat = Class.forName("android.support.v4.content.ContextCompat");
                        checkSelfPermission = contextCompat.getMethod("checkSelfPermission", new Class[]{Context.class, String.class});
                        Class<?> activityCompat = Class.forName("android.support.v4.app.ActivityCompat");
                        shouldShowRequestPermissionRationale = activityCompat.getMethod("shouldShowRequestPermissionRationale", new Class[]{Activity.class, String.class});
                        requestPermissions = activityCompat.getMethod("requestPermissions", new Class[]{Activity.class, String[].class, int.class});
                    } catch (Exception e) {
                        LogUtil.e("此包未接入Android support-V4或V4版本较低");
                        LogUtil.e("开始检查activity是否有方法");
                        try {
                            // The framework declares these methods from API 23 on, so this
                            // fallback fits the device check above.
                            checkSelfPermissionA = Context.class.getMethod("checkSelfPermission", new Class[]{String.class});
                            shouldShowRequestPermissionRationaleA = Activity.class.getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});
                            requestPermissionsA = Activity.class.getMethod("requestPermissions", new Class[]{String[].class, int.class});
                        } catch (Exception e1) {
                            LogUtil.e("Activity版本较低无法使用权限申请逻辑");
                            isNeedToRequest = false;
                        }
                    }
                }
            }
        }
        return isNeedToRequest;
    }

    /**
     * @param permissions 所要检测的权限列表(会去除已获得的权限)
     * @return 1为需要引导去设置页,0为直接请求,-1为权限已全部获得
     */
    protected static int checkPermission(Activity activity,Permission permissions) {
        int flag=0;
        for (String permission : permissions.getPermissions()) {
            Integer permissionsState = checkSelfPermission(activity,permission);
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (permissionsState == null || permissionsState == 0) {
                permissions.removePermission(permission);
                // Granting the phone-state permission also triggers a device-id update through
                // AccessHttpService.
                if("android.permission.READ_PHONE_STATE".equals(permission)){
                    AccessHttpService.setDeviceId(activity,AbstractChannelInterfaceImpl.buildPackageInfo);
                }
                continue;
            }
            Boolean denied = shouldShowRequestPermissionRationale(activity,permission);
            // A false rationale happens both before the first request and after "don't ask again".
            // toRequest tells these apart through isDenied.
            if (denied == null || denied) {
                continue;
            }
            flag = 1;
        }
        // Checked on the remaining list after the loop, so -1 takes priority over a 1 set inside
        // the loop.
        if(permissions.getPermissions().length<=0){
            flag=-1;
        }
        return flag;
    }

    /**
     * 检查权限是否通过
     *
     * @param prmission
     * @return
     */
    private static Integer checkSelfPermission(Activity activity,String prmission) {
        Integer approved = null;
        if (checkSelfPermission != null) {
            try {
                approved = (Integer) checkSelfPermission.invoke(null, activity, prmission);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(checkSelfPermissionA!=null){
            try {
                approved = (Integer) checkSelfPermissionA.invoke(activity, prmission);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return approved;
    }

    /**
     * 逻辑较复杂
     * 第一次点击否之后,再请求权限会返回true
     * 选中点击不再提示,再请求权限会返回false
     *
     * @param prmission
     * @return
     */
    private static Boolean shouldShowRequestPermissionRationale(Activity activity,String prmission) {
        Boolean shouldShow = null;
        if (shouldShowRequestPermissionRationale != null) {
            try {
                shouldShow = (Boolean) shouldShowRequestPermissionRationale.invoke(null, activity,prmission);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(shouldShowRequestPermissionRationaleA!=null){
            try {
                shouldShow = (Boolean) shouldShowRequestPermissionRationaleA.invoke(activity, prmission);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return shouldShow;
    }

    /**
     * onActivity 权限回调函数中调用
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults) {
        mHasCurrentPermissionsRequest = false;
        if(permissions.length==0){
            return;
        }

        alertDialogFlag = false;
        StringBuffer sb = new StringBuffer();
        // Request codes that are not in the map are ignored.
        Permission callBack = permissionCallBacks.get(requestCode);
        if(callBack!=null){
            final int length = permissions.length;
            for (int i = 0; i < length; i++) {
                // Granted entries are removed, with the same device-id refresh as in
                // checkPermission.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callBack.removePermission(permissions[i]);
                    if("android.permission.READ_PHONE_STATE".equals(permissions[i])){
                        AccessHttpService.setDeviceId(activity,AbstractChannelInterfaceImpl.buildPackageInfo);
                    }
                    continue;
                }
                // Denied short names accumulate, giving something like "fail_2_CAMERA," for the
                // second request.
                sb.append(permissions[i].substring(permissions[i].lastIndexOf(".")+1)).append(",");
                // Once the object is marked denied, a permission with no details text is dropped.
                // From the second round on, such a permission no longer holds back the callback.
                if(callBack.isDenied() && TextUtils.isEmpty(callBack.getDetailsByPermission(permissions[i]))){
                    callBack.removePermission(permissions[i]);
                }
            }
            // Removed before the retry, because requestPermissions puts it back under its flag.
            permissionCallBacks.remove(requestCode);


            if (callBack.getPermissions().length > 0) {
                sendEquipment("requestPermissions_result", "1_2", "fail_" + requestCount+"_"+sb);
            } else {
                sendEquipment("requestPermissions_result", "1_2", "ok_" + requestCount);
            }
            // Remaining entries mark the object denied and rerun the flow. checkPermission then
            // either asks again (0) or reaches toRequest (1), which now shows the settings dialog.
            if(callBack.getPermissions().length > 0){
                callBack.setDenied();
                requestPermissions(activity, callBack);
            }else{
                // This key usually equals requestCode, which was already removed. The remove
                // mainly matters when onDotNeedRequest used a different code.
                permissionCallBacks.remove(callBack.getFlag());
                callBack.callBack();
            }
        }
    }

    /**
     * 重新发起等待中的权限请求
     */
    public static void onResume(Context context) {
        LogUtil.d("Permission_onResume" + mHasCurrentPermissionsRequest + "showPermission=" + (showPermission == null ? null : "非空,showPermission is show" + showPermission.isShowing()));
        if((showPermission == null || !showPermission.isShowing()) && !mHasCurrentPermissionsRequest){
            if(permissionCallBacks.size()>0) {
                Map<Integer, Permission> permissionTemp = new HashMap<Integer, Permission>(permissionCallBacks);
                Set<Map.Entry<Integer, Permission>> entries = permissionTemp.entrySet();
                for(Map.Entry<Integer,Permission>callback:entries){
                    permissionCallBacks.remove(callback.getKey());
                    requestPermissions(((Activity)context),callback.getValue());
                }
            }
        }
    }

    /**
     * 关闭正在显示的权限对话框
     *
     * @param  context 上下文
     */
    public static void onStop(Context context) {
        if (showPermission != null) {
            showPermission.dismiss();
            showPermission = null;
        }
        if(alertDialog!=null) {
            alertDialog.dismiss();
            alertDialog = null;
            alertDialogFlag = false;
        }
    }

    /**
     * Skips the system dialog and reads install-time grant states from PackageManager. It then
     * feeds them through onRequestPermissionsResult so the usual callback or retry path runs. The
     * code is the clock modulo 100000, in the range 0 to 99999; a time ending in 1234567 gives
     * 34567.
     */
    protected static void onDotNeedRequest(Activity activity, Permission permissions) {
        int[] states = new int[permissions.getPermissions().length];
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        for(int i = 0, count = states.length; i < count; i++){
            states[i] = packageManager.checkPermission(permissions.getPermissions()[i], packageName);
        }
        //random Code
        int requestCode = (int)(System.currentTimeMillis()%100000);
        permissionCallBacks.put(requestCode,permissions);
        onRequestPermissionsResult(activity,requestCode, permissions.getPermissions(), states);
    }

    /**
     * Wraps the three report fields into one map for EquipmentDataSender.
     */
    private static void sendEquipment(String action,String phylum,String classField){
        Map<String,String> userExtData=new HashMap<String,String>();
        userExtData.put("ACTION", action);
        userExtData.put("PHYLUM", phylum);
        userExtData.put("CLASSFIELD", classField);
        EquipmentDataSender.send(userExtData);
    }

    /**
     * Launches a screen only when the system property read by getMiuiVersion is V6, V7, V8 or V9,
     * each pair with its own component. Any other value, including null, returns false at once so
     * the caller's chain moves on.
     */
    public static boolean gotoMiuiPermission(Activity activity,int requestCode) {
        Intent i = new Intent("miui.intent.action.APP_PERM_EDITOR");
        String rom = getMiuiVersion();
        if ("V6".equals(rom) || "V7".equals(rom)) {
            i.setAction("miui.intent.action.APP_PERM_EDITOR");
            i.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        } else if ("V8".equals(rom)||"V9".equals(rom)) {
            i.setAction("miui.intent.action.APP_PERM_EDITOR");
            i.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        } else {
            return false;
        }
        // This helper passes the package name as "extra_pkgname", while the others use
        // "packageName".
        i.putExtra("extra_pkgname", activity.getPackageName());
        return startSetting(activity,i,"小米",requestCode);
    }

    /**
     * Counts a launch as successful whenever startActivityForResult does not throw, for example
     * with ActivityNotFoundException when the component is absent. msg appears only in the log
     * line.
     */
    private static boolean startSetting(Activity activity, Intent intent, String msg, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            LogUtil.e("找不到" + msg + "的应用权限设置页\n" + e.getMessage());
        }
        return false;
    }

    /**
     * Uses an implicit action with the default category, so the launch fails unless some installed
     * activity handles that action.
     */
    public static boolean gotoMeizuPermission(Activity activity,int requestCode){
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", activity.getPackageName());
        return startSetting(activity, intent, "魅族", requestCode);
    }

    /**
     * This and the following helpers name an explicit component. Each one relies on startSetting's
     * exception to detect that the component is not installed.
     */
    public static boolean gotoHuaWeiPermission(Activity activity,int requestCode) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName comp = new ComponentName("com.huawei.systemmanager","com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
        intent.setComponent(comp);
        intent.putExtra("packageName", activity.getPackageName());
        return startSetting(activity, intent, "华为", requestCode);
    }

    public static boolean gotoViVoPermission(Activity activity,int requestCode) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // In unflattenFromString, a class name starting with "." is resolved relative to the
        // package before the slash.
        ComponentName componentName = ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.PurviewTabActivity");
        intent.setComponent(componentName);
        intent.putExtra("packageName", activity.getPackageName());
        return startSetting(activity,intent,"ViVo",requestCode);

    }

    public static boolean gotoSonyPermission(Activity activity,int requestCode) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName componentName = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
        intent.setComponent(componentName);
        intent.putExtra("packageName", activity.getPackageName());
        return startSetting(activity,intent,"SONY",requestCode);
    }

    public static boolean gotoLGPermission(Activity activity,int requestCode) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Targets an activity inside the stock settings package rather than a separate app.
        ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
        intent.setComponent(componentName);
        intent.putExtra("packageName", activity.getPackageName());
        return startSetting(activity,intent,"LG",requestCode);
    }
    public static boolean gotoLetvPermission(Activity activity,int requestCode) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName componentName = new ComponentName("com.letv.android.letvsafe","com.letv.android.letvsafe.PermissionAndApps");
        intent.setComponent(componentName);
        intent.putExtra("packageName", activity.getPackageName());
        return startSetting(activity,intent,"乐视",requestCode);
    }
    public static boolean goto360Permission(Activity activity,int requestCode) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName componentName = new ComponentName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
        intent.setComponent(componentName);
        intent.putExtra("packageName", activity.getPackageName());
        return startSetting(activity,intent,"360",requestCode);
    }

    /**
     * On API 9 and later it opens the standard app-details screen with a URI such as
     * "package:com.example.app". Otherwise it names the legacy settings component directly.
     * Together the two branches cover every SDK value, so the intent is always populated.
     */
    public static boolean goAppDetailSettingIntent(Activity context,int requestCode) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return startSetting(context,intent,"手机",requestCode);
    }

    /**
     * Runs the getprop shell command and returns the first line of its output. The result is null
     * when exec or the read throws an IOException, or when the output is empty. The finally block
     * closes the reader again and destroys the process in every case.
     */
    private static String getMiuiVersion() {
        String propName = "ro.miui.ui.version.name";
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

}
