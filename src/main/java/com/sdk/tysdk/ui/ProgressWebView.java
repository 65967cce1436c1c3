package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sdk.tysdk.handle.WebOpenFIleHandler;
import com.sdk.tysdk.utils.web.ReWebChomeClient;

/**
 * 顶部带加载进度条的 WebView
 */
public class ProgressWebView extends WebView {

    private final ReWebChomeClient mChromeClient;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
        mChromeClient = new ReWebChomeClient(progressBar);
        setWebChromeClient(mChromeClient);
    }

    /** 网页选择文件时交给这个 Activity */
    public void setContext(Activity activity) {
        mChromeClient.setOnWebOpenFileCB(new WebOpenFIleHandler(activity));
    }

    public void setOnTitleGet(ReWebChomeClient.OnTitleGet onTitleGet) {
        mChromeClient.setOnTitleGet(onTitleGet);
    }
}
