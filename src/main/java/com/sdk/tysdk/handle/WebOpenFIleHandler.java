/*
 * Passes a WebView file-chooser request to the hosting TYActivity. When the activity is missing or
 * is some other type, it instead answers every supplied callback with null, so the request still
 * gets a reply.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.sdk.tysdk.interfaces.OnWebOpenFileCB;
import com.sdk.tysdk.ui.TYActivity;

/**
 * Description: WebView 选择文件Handler
 */

public class WebOpenFIleHandler implements OnWebOpenFileCB {
    private Activity mActivity;

    public WebOpenFIleHandler(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 当前 activity 为 TYActivity 时交给它选择文件，否则回调 null
     *
     * @param uploadMsg
     * @param uploadMsg5
     * @param requestCode
     * @param acceptType
     */
    @Override
    public void onOpen(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> uploadMsg5, int requestCode, String acceptType) {
        if (mActivity != null) {
            if (mActivity instanceof TYActivity) {
                TYActivity tyActivity = (TYActivity) mActivity;
                // Both the older single-Uri callback and the newer Uri-array callback are handed
                // over, and TYActivity must answer them.
                tyActivity.webGetFile(uploadMsg, uploadMsg5, requestCode, acceptType);
            } else {
                // A null reply is sent only on the callbacks that are non-null, which lets the
                // caller supply just one of them.
                if (uploadMsg != null)
                    uploadMsg.onReceiveValue(null);
                if (uploadMsg5 != null)
                    uploadMsg5.onReceiveValue(null);
            }
        } else {
            // A missing activity gets the same null reply as an activity of another type.
            if (uploadMsg != null)
                uploadMsg.onReceiveValue(null);
            if (uploadMsg5 != null)
                uploadMsg5.onReceiveValue(null);
        }
    }

}
