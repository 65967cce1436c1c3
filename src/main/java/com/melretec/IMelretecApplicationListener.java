/*
 * Contract for passing Application events to a listener. Each method receives the Application
 * itself, so one listener instance can handle creation, base-context attachment, configuration
 * change and termination.
 */
package com.melretec;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IMelretecApplicationListener {

    /**
     * 初始化Application
     */
    void onProxyCreate(Application application);

    /**
     * 附加BaseContext
     */
    void onProxyAttachBaseContext(Application application, Context base);

    /**
     * 配置改变
     */
    void onProxyConfigurationChanged(Application application, Configuration newConfig);

    /**
     * Application终止时回调
     */
    void onTerminate(Application application);
}
