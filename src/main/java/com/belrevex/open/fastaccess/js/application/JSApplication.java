/*
 * Subclass of FUYUApplication that forwards each lifecycle callback it overrides (base-context
 * attach, create, terminate and configuration change) to the matching static hook on
 * BelrevexApplication. The forwarding always comes after the superclass call, so the parent has
 * already run. On create it also reads the bundled game config through Tool. Unless the configured
 * webViewType is exactly "chrome", it then starts X5 web engine initialization, whose callback
 * only logs whether the X5 core loaded.
 */
package com.belrevex.open.fastaccess.js.application;

import android.content.Context;
import android.content.res.Configuration;

import com.belrevex.open.fastaccess.channel.BelrevexApplication;
import com.belrevex.open.fastaccess.channel.impl.fuyu.FUYUApplication;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.js.util.Tool;
import com.tencent.smtt.sdk.QbSdk;

public class JSApplication extends FUYUApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LogUtil.e("打开应用");
        BelrevexApplication.attachBaseContext(this, base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        BelrevexApplication.onApplicationTerminate(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BelrevexApplication.onApplicationCreate(this);
        // Tool.isChrome parses FastSdk/gameInfo.json on first use and caches it, so this is also
        // where the config is first loaded.
        if (!Tool.isChrome(this)){
            //非chrome模式时初始化x5内核
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean isX5Core) {
                    //x5內核初始化完成的回调，为true表示x5内核加载成功
                    LogUtil.d(" onViewInitFinished is " + isX5Core);
                }

                @Override
                public void onCoreInitFinished() {
                }
            };
            // Initialization runs asynchronously; onCreate returns without waiting for the
            // callback.
            QbSdk.initX5Environment(getApplicationContext(), cb);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BelrevexApplication.onConfigurationChanged(this, newConfig);
    }

}
