package com.sdk.tysdk.utils;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号：打包时写进 APK 的空文件 META-INF/gamechannel_渠道号，取 "_" 后面的部分；没有时为 ""
 */
public final class ChannelUtil {

    public static String getChannel(Context context, String prefix) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(prefix + "_")) {
                    return name.substring(prefix.length() + 1);
                }
            }
        } catch (IOException e) {
            TYLog.e("getChannel->" + e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }
}
