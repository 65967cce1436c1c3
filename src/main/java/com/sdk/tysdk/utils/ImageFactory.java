package com.sdk.tysdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageFactory {

    /** 按文件路径读图，边长大于 1024 时按 2 的倍数缩小 */
    public static Bitmap path2bitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1024) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
