package com.sdk.tysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.OnGetBitmapCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public final class AppUtils {

    /** 天宇游 APP 的包名 */
    public static final String TYY_PACKAGE = "com.tianyuyou.shop";
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    public static final String WEIXIN_PACKAGE = "com.tencent.mm";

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

    /** 调网页里的 JS 函数 func('arg1','arg2'...) */
    public static void loadFunc(final WebView webView, String func, String... args) {
        StringBuilder js = new StringBuilder("javascript:").append(func).append("(");
        for (int i = 0; i < args.length; i++) {
            js.append(i == 0 ? "'" : ",'").append(args[i] == null ? "" : args[i].replace("\\", "\\\\").replace("'", "\\'")).append("'");
        }
        final String url = js.append(")").toString();
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    /** 运行时权限是否生效（targetSdkVersion >= 23） */
    public static boolean veris6(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
    }

    /** 是否装了天宇游 APP */
    public static boolean TYAPP(Context context) {
        return installed(context, TYY_PACKAGE);
    }

    public static boolean checkAliPayInstalled(Context context) {
        return installed(context, ALIPAY_PACKAGE);
    }

    public static boolean isWeixinAvailible(Context context) {
        return installed(context, WEIXIN_PACKAGE);
    }

    private static boolean installed(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    /** 金额比较用：保留两位小数 */
    public static BigDecimal double2BigDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static void setTextViewBackground(TextView textView) {
        textView.setBackgroundResource(Ry.drawable.tysdkn_button_yuanjiao_selector);
    }

    public static boolean isLand(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** 用系统浏览器打开 */
    public static void openWebView(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void doPickPhotoFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** 拍照，照片存到返回的 Uri */
    public static Uri cameraPhoto(Activity activity, int requestCode) {
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/", getRandomString(8) + ".jpg");
        file.getParentFile().mkdirs();
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }

    /** 支付宝支付：在子线程调起支付宝，结果（原始字符串）以 what 1000 发给 handler */
    public static void toAlipay(final Activity activity, final String orderInfo, final Handler handler, final NetCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = new PayTask(activity).pay(orderInfo, true);
                    Message msg = Message.obtain();
                    msg.what = 1000;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    TYLog.e("toAlipay->" + e);
                    callBack.onInitFail(new ErrorMsg("调起支付宝失败"));
                }
            }
        }).start();
    }

    /** 支付请求成功：告诉游戏，关掉 SDK 界面 */
    public static void onPayReqSuc(Context context, String msg, double money) {
        show(context, msg);
        if (TYSDKManager.sOnPaymentListener != null) {
            TYSDKManager.sOnPaymentListener.paySuccess(msg, money);
        }
        TYEvent.getDefault().post(new FinishSDkEvent());
    }

    /** 支付失败或取消：告诉游戏，关掉 SDK 界面 */
    public static void onPayReqFail(Context context, String msg, double money) {
        show(context, msg);
        if (TYSDKManager.sOnPaymentListener != null) {
            TYSDKManager.sOnPaymentListener.payFail(msg, money);
        }
        TYEvent.getDefault().post(new FinishSDkEvent());
    }
}
