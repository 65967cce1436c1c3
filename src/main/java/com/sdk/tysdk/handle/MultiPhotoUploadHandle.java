/*
 * Converts local image paths to Base64 strings on a background thread, then uploads them one at a
 * time in list order and reports the collected file URLs to an OnLoad listener. upload_DZ starts
 * the worker thread, which encodes through handleImg2Base64 and posts the result to the main
 * looper. upload resets the shared base and upload lists and starts the chain at index 0. Each
 * successful upload sends its index and URL to uploadHandler, which stores the URL and starts the
 * next index, so uploads never overlap. A failure ends the chain and reports only the URLs
 * gathered so far, with false.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sdk.tysdk.bean.IMG;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.OnLoad;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.ImageFactory;
import com.sdk.tysdk.utils.LG;

import java.util.ArrayList;
import java.util.List;

public class MultiPhotoUploadHandle {

    private Activity mActivity;
    private OnLoad mOnLoad;


    public MultiPhotoUploadHandle(Activity mActivity, OnLoad mOnLoad) {
        this.mActivity = mActivity;
        this.mOnLoad = mOnLoad;
    }

    /**
     * Returns at once. Decoding and encoding run off the main thread, and the upload chain then
     * starts on the main thread.
     */
    public void upload_DZ(final List<String> localUrl) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> base64s = handleImg2Base64(localUrl);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        upload(base64s);

                    }
                });


            }
        }).start();

    }


    /**
     * Runs synchronously on the caller's thread. The output has the same size and order as paths,
     * one Base64 string per path.
     */
    public List<String> handleImg2Base64(List<String> paths) {
        List<String> base64s = new ArrayList<>();
        for (String s : paths) {
            Bitmap bitmap = ImageFactory.path2bitmap(s);
            String base64 = AppUtils.Bitmap2StrByBase64(bitmap);
            base64s.add(base64);
        }
        return base64s;
    }

    /**
     * Clearing both lists first drops the state of an earlier batch. The list must be non-empty,
     * because multiUpload(0) reads base.get(0), which throws IndexOutOfBoundsException on an empty
     * list.
     */
    private void upload(List<String> base64) {
        this.base.clear();
        this.upload.clear();
        this.base.addAll(base64);
        multiUpload(0);


    }

    /**
     * Pending Base64 strings, read by index as the chain advances.
     */
    private List<String> base = new ArrayList<>();
    private List<String> upload = new ArrayList<>();//上传完成的list

    private void multiUpload(int position) {
        String base64 = base.get(position);

        NetHandler.upload(base64, new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T result) {
                IMG img = (IMG) result;
                String fileurl = img.fileurl;
                LG.e("11111111111111",""+fileurl);
                Message obtain = Message.obtain();
                // The index travels in msg.what, so the handler knows which item finished and
                // which one comes next.
                obtain.what = position;
                obtain.obj = fileurl;
                uploadHandler.sendMessage(obtain);
            }


            @Override
            public <T> void onInitFail(T result) {
                OnetError e = (OnetError) result;
                // Reports the URLs of the items that already succeeded, together with false. Later
                // items are never attempted.
                if (mOnLoad != null) mOnLoad.onLoaded(upload, false);
            }
        });
    }

    private Handler uploadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            String url = (String) msg.obj;

            upload.add(url);

            // Example: with 3 items, messages with what 0 and 1 start uploads 1 and 2. What 2
            // equals size−1, so it reports success with all three URLs.
            if (what < base.size() - 1) {
                multiUpload(what + 1);
            } else {
                if (mOnLoad != null) {
                    mOnLoad.onLoaded(upload, true);
                }
            }


        }
    };


}
