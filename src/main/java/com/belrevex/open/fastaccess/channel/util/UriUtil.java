/*
 * Builds a URI for a file, preferring a content URI from a support-library FileProvider declared
 * by this app and falling back to a plain file URI.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import java.io.File;
import java.lang.reflect.Method;

public class UriUtil {
    /**
     * Uses reflection and the first provider with the matching class name. Any exception (missing
     * class, missing provider list, invoke failure) falls through to the file URI.
     */
    public static Uri getFileUri(Context context, File file) {
        try {
            Class<?> clz = Class.forName("android.support.v4.content.FileProvider");
            Method method = clz.getMethod("getUriForFile", Context.class, String.class, File.class);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            ProviderInfo[] providerInfos = packageInfo.providers;
            for (ProviderInfo providerInfo : providerInfos) {
                if (providerInfo.name.equals("android.support.v4.content.FileProvider")) {
                    String authority = providerInfo.authority;
                    return (Uri) method.invoke(null, context, authority, file);
                }
            }
        } catch (Exception e) {
            // If we don't have the support library available, we continue gracefully
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

}
