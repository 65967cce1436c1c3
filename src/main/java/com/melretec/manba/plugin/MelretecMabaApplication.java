/*
 * Forwards each application lifecycle event it receives (base-context attach, configuration
 * change, create and terminate) straight to the TYRSDK singleton. It passes the same Application
 * and arguments through unchanged and adds no logic of its own, so ordering and threading depend
 * only on the caller.
 */
package com.melretec.manba.plugin;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.melretec.IMelretecApplicationListener;
import com.fentato.sdk.core.TYRSDK;

public class MelretecMabaApplication implements IMelretecApplicationListener {

    @Override
    public void onProxyAttachBaseContext(Application application, Context base) {
        TYRSDK.getInstance().onAppAttachBaseContext(application, base);
    }

    @Override
    public void onProxyConfigurationChanged(Application application, Configuration config) {
        TYRSDK.getInstance().onAppConfigurationChanged(application, config);
    }

    @Override
    public void onProxyCreate(Application application) {
        TYRSDK.getInstance().onAppCreate(application);
    }

    @Override
    public void onTerminate(Application application) {
        TYRSDK.getInstance().onTerminate(application);
    }


}
