package com.sdk.tysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.sdk.tysdk.interfaces.OnGetBitmapCallBack;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AppUtils {

    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 在子线程下载图片（按 ratio 缩小），存到本地缓存后交给回调；失败时回调 null */
    public static void getBitmap4UrlCon(final String url, final OnGetBitmapCallBack callBack, final Context context, final int ratio) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = Math.max(ratio, 1);
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    new BitmapCache().saveBitmapToLocal(url, bitmap, context);
                } catch (Exception e) {
                    TYLog.e("getBitmap4UrlCon->" + e);
                }
                callBack.getBitmap(bitmap);
            }
        }).start();
    }
}
