package com.sdk.tysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片本地缓存：应用缓存目录下，以 url 的 hash 为文件名
 */
public class BitmapCache {

    public Bitmap getBitmapFromLocal(String url, Context context) {
        if (context == null || url == null) {
            return null;
        }
        File file = file(url, context);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public void saveBitmapToLocal(String url, Bitmap bitmap, Context context) {
        if (context == null || url == null || bitmap == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file(url, context));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            TYLog.e("saveBitmapToLocal->" + e);
        }
    }

    private static File file(String url, Context context) {
        return new File(context.getCacheDir(), "tysdk_img_" + Integer.toHexString(url.hashCode()));
    }
}
