/*
 * Builds a plugin by reflection: the class name configured for the given type is loaded and
 * constructed with MelretecSDK's current Activity. An empty name, or any reflection or constructor
 * failure, returns null, so callers must handle null.
 */
package com.melretec;

import android.app.Activity;
import android.text.TextUtils;

import com.melretec.utils.MelretecLogUtil;
import com.melretec.utils.MelretecSdkConfig;

import java.lang.reflect.Constructor;

public class PluginFactory {

    public static Object newPlugin(int pluginType) {
        String pluginName;
        pluginName = MelretecSdkConfig.getInstance().getPlugin(pluginType);
        if (TextUtils.isEmpty(pluginName)) {
            return null;
        }

        try {
            Class<?> pluginClass = Class.forName(pluginName);
            Constructor<?> pluginConstructor = pluginClass
                    .getDeclaredConstructor(Activity.class);
            // Lets a non-public constructor be invoked as well.
            pluginConstructor.setAccessible(true);
            return pluginConstructor.newInstance(MelretecSDK.getInstance()
                    .getActivity());
        } catch (Exception e) {
            MelretecLogUtil.e("实例化插件失败", e);
        }
        return null;
    }

}
