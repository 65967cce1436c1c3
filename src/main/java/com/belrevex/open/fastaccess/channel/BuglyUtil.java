/*
 * Thin wrappers over Bugly CrashReport: two ways to start crash reporting with an app channel and
 * app id, one of which also forwards each crash to a given handler, plus setting the user id
 * attached to reports. Exceptions during start-up are caught and logged rather than thrown to the
 * caller.
 */
package com.belrevex.open.fastaccess.channel;

import android.content.Context;
import android.util.Log;

import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class BuglyUtil {

    /**
     * On each crash Bugly handles, the handler gets a null thread and a new Throwable carrying
     * only the error message, so the original stack is not passed on; Bugly's default extra data
     * is then returned. The handler is called without a null check.
     */
    public static void initCrashReport(Context activity, String appChannel, String crashReportAppID, final Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        try {
            LogUtil.d("initBugly replace method");
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(activity.getApplicationContext());
            strategy.setAppChannel(appChannel);
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    Log.i("fastaccess", "bugly oncrash");
                    uncaughtExceptionHandler.uncaughtException(null, new Throwable(errorMessage));
                    return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
                }
            });
            CrashReport.initCrashReport(activity, crashReportAppID, false, strategy);
            Log.d("fastaccess_bugly", "appChannel=" + appChannel + ", crashReportAppID=" + crashReportAppID);
        } catch (Exception e) {
            Log.e("BuglyUtil", "推送registerPush错误");
            e.printStackTrace();
        }
    }

    public static void initCrashReport(Context activity, String appChannel,
                                       String crashReportAppID) {
        try {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(activity.getApplicationContext());
            strategy.setAppChannel(appChannel);
            CrashReport.initCrashReport(activity, crashReportAppID, false, strategy);
            Log.d("fastaccess_bugly", "appChannel=" + appChannel + ", crashReportAppID=" + crashReportAppID);
        } catch (Exception e) {
            Log.e("BuglyUtil", "推送registerPush错误");
            e.printStackTrace();
        }
    }

    /**
     * Unlike the init methods, exceptions from CrashReport here are not caught.
     */
    public static void setUserId(String uid) {
        CrashReport.setUserId(uid);
        Log.d("access_bugly", "uid=" + uid);
    }
}
