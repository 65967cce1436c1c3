/*
 * Sets up crash reporting through the Bugly CrashReport SDK, tagged with the channel. It also
 * forwards every crash the SDK handles to the caller's handler before Bugly carries on with its
 * own processing.
 */
package com.belrevex.open.fastaccess.channel.bugly;

import android.content.Context;
import android.util.Log;

import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/**
 * 基于 bugly 的实现
 *
 */
public class BuglyRealImpl implements BuglyInterface {
    @Override
    public void initCrashReport(Context context, String appChannel,
                                final String crashReportAppID, final Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        LogUtil.d("initBugly invoke method");
        try {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context.getApplicationContext());
            strategy.setAppChannel(appChannel);
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    Log.i("fastaccess", "bugly oncrash");
                    // The handler receives a null thread and a new Throwable that carries only the
                    // error message, so the original stack trace is not passed on.
                    uncaughtExceptionHandler.uncaughtException(null, new Throwable(errorMessage));
                    // The callback returns the superclass's extra data, so no custom fields are
                    // added to the report.
                    return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
                }
            });
            // The third argument turns Bugly's debug mode off.
            CrashReport.initCrashReport(context, crashReportAppID, false, strategy);
            Log.d("fastaccess_bugly", "appChannel=" + appChannel + ", crashReportAppID=" + crashReportAppID);
        } catch (Exception e) {
            Log.e("BuglyRealImpl", "推送registerPush错误");
            e.printStackTrace();
        }

    }

    @Override
    public void setUserId(String uid) {
        // Tags later crash reports with this user id.
        CrashReport.setUserId(uid);
        Log.d("access_bugly", "uid=" + uid);
    }
}
