package com.sdk.tysdk.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存（最多用可用内存的 1/8）
 */
public final class LruCacheUtils {

    private static LruCacheUtils instance;
    private final LruCache<String, Bitmap> mMemoryCache;

    private LruCacheUtils() {
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized LruCacheUtils getInstance() {
        if (instance == null) {
            instance = new LruCacheUtils();
        }
        return instance;
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return key == null ? null : mMemoryCache.get(key);
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }
}
