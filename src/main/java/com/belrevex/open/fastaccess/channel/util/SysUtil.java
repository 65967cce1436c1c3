package com.belrevex.open.fastaccess.channel.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

public class SysUtil {

    /**
     * cpu使用率，如 "12%"，取自 /proc/stat 两次采样；读不到时为 "unknow"
     */
    public static String getCPURateDesc() {
        try {
            long[] first = readCpuStat();
            Thread.sleep(360);
            long[] second = readCpuStat();
            long total = second[0] - first[0];
            long idle = second[1] - first[1];
            if (total <= 0) {
                return "0%";
            }
            return (100 * (total - idle) / total) + "%";
        } catch (Exception e) {
            LogUtil.w("getCPURateDesc: " + e.getMessage());
            return "unknow";
        }
    }

    // {总时间, 空闲时间}
    private static long[] readCpuStat() throws Exception {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"));
        try {
            String[] items = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < items.length; i++) {
                total += Long.parseLong(items[i]);
            }
            return new long[]{total, Long.parseLong(items[4])};
        } finally {
            reader.close();
        }
    }

    /**
     * cpu型号，取自 /proc/cpuinfo 的 Hardware 或 model name，读不到时为 Build.HARDWARE
     */
    public static String getCpuInfo() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("Hardware") || line.startsWith("model name")) {
                        return line.substring(line.indexOf(':') + 1).trim();
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            LogUtil.w("getCpuInfo: " + e.getMessage());
        }
        return Build.HARDWARE;
    }

    /**
     * @return [0] 最大内存, [1] 剩余内存
     */
    public static String[] getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return new String[]{Formatter.formatFileSize(context, mi.totalMem),
                Formatter.formatFileSize(context, mi.availMem)};
    }

    /**
     * 安装包信息，首次打开时报送
     */
    public static Map<String, String> getPackageInfo(Activity activity) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            map.put("packageName", pi.packageName);
            map.put("versionName", pi.versionName);
            map.put("versionCode", String.valueOf(pi.versionCode));
            map.put("firstInstallTime", String.valueOf(pi.firstInstallTime));
            map.put("lastUpdateTime", String.valueOf(pi.lastUpdateTime));
        } catch (Exception e) {
            LogUtil.w("getPackageInfo", e);
        }
        return map;
    }

    /**
     * 分辨率，如 "1080*1920"
     */
    public static String getRatio(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * @param type 0 sd卡最大内存, 1 sd卡剩余内存
     */
    public static String getSDCardMemory(Context context, int type) {
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long bytes = type == 0 ? stat.getTotalBytes() : stat.getAvailableBytes();
            return Formatter.formatFileSize(context, bytes);
        } catch (Exception e) {
            LogUtil.w("getSDCardMemory: " + e.getMessage());
            return "unknow";
        }
    }

    /**
     * 没有光线传感器的认为是模拟器
     */
    public static boolean isEmulatorBYLightSensor(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sm == null || sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
    }

    /**
     * 是否首次打开，只在第一次调用时返回 true
     */
    public static boolean isFirstOpen(Activity activity) {
        if (PreferencesUtils.getString(activity, "first_open") != null) {
            return false;
        }
        PreferencesUtils.putString(activity, "first_open", "false");
        return true;
    }

    public static boolean isRootSystem() {
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        for (String path : paths) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static void setFuLLSrcreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
