package com.sdk.tysdk.utils.web;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sdk.tysdk.interfaces.OnWebOpenFileCB;

/**
 * 网页的进度、标题，以及网页里选择文件（交给 OnWebOpenFileCB）
 */
public class ReWebChomeClient extends WebChromeClient {

    public static final int REQUEST_FILE = 0x201;

    private final ProgressBar mProgressBar;
    private OnTitleGet mOnTitleGet;
    private OnWebOpenFileCB mOnWebOpenFileCB;

    public ReWebChomeClient(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
    }

    public void setOnTitleGet(OnTitleGet onTitleGet) {
        this.mOnTitleGet = onTitleGet;
    }

    public void setOnWebOpenFileCB(OnWebOpenFileCB cb) {
        this.mOnWebOpenFileCB = cb;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mProgressBar.setProgress(newProgress);
        mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mOnTitleGet != null) {
            mOnTitleGet.get(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (mOnWebOpenFileCB == null) {
            return false;
        }
        String[] types = fileChooserParams.getAcceptTypes();
        String type = types != null && types.length > 0 && types[0].length() > 0 ? types[0] : "*/*";
        mOnWebOpenFileCB.onOpen(null, filePathCallback, REQUEST_FILE, type);
        return true;
    }

    public interface OnTitleGet {
        void get(String title);
    }
}
