package com.melretec.utils;

import android.content.Context;
import android.util.Log;

import com.melretec.MelretecConstants;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * SDK配置：assets/melretec_config.properties
 */
public class MelretecSdkConfig {
    private static final String CONFIG_FILE = "melretec_config.properties";

    public static String MelretecID = "";
    public static String MelretecCID = "";
    public static String MelretecDEBUG = "0";
    public static String SPLASHNAME = "";
    public static String GAMEACTIVITYNAME = "";

    private static volatile MelretecSdkConfig instance;
    private Properties config = new Properties();
    private List<String> applicationList = new ArrayList<String>();

    private MelretecSdkConfig() {
    }

    public static MelretecSdkConfig getInstance() {
        if (instance == null) {
            synchronized (MelretecSdkConfig.class) {
                if (instance == null) {
                    instance = new MelretecSdkConfig();
                }
            }
        }
        return instance;
    }

    public void loadConfig(Context context) {
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            config.load(in);
            in.close();
        } catch (Exception e) {
            Log.e("MelretecSDK", "load " + CONFIG_FILE + " fail", e);
        }
        MelretecID = config.getProperty("MelretecID", "");
        MelretecCID = config.getProperty("MelretecCID", "");
        MelretecDEBUG = config.getProperty("MelretecDEBUG", "0");
        SPLASHNAME = config.getProperty("SPLASHNAME", "");
        GAMEACTIVITYNAME = config.getProperty("GAMEACTIVITYNAME", "");
        applicationList = Arrays.asList(config.getProperty("APPLICATIONS", "").split(","));

        MelretecConstants.isShowDefaultView = Boolean.parseBoolean(config.getProperty("SHOW_DEFAULT_VIEW"));
        MelretecConstants.INITURL = config.getProperty("INITURL", "");
        MelretecConstants.BINDURL = config.getProperty("BINDURL", "");
        MelretecConstants.ORDERURL = config.getProperty("ORDERURL", "");
        MelretecConstants.TESTLOGINURL = config.getProperty("TESTLOGINURL", "");
        MelretecConstants.TESTPAYURL = config.getProperty("TESTPAYURL", "");
        MelretecConstants.SUBMITDATAURL = config.getProperty("SUBMITDATAURL", "");
    }

    public List<String> getApplicationList() {
        return applicationList;
    }

    /**
     * 插件类名（类型1用户插件，类型2支付插件）
     */
    public String getPlugin(int pluginType) {
        return config.getProperty("PLUGIN_" + pluginType);
    }
}
