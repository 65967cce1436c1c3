package com.belrevex.open.fastaccess.js.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import com.belrevex.open.fastaccess.js.WebViewInterface;

public class WebView extends com.tencent.smtt.sdk.WebView implements WebViewInterface {
    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setJavaScriptEnabled(boolean open) {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(open);
    }

    @Override
    public <T extends ValueCallback<String>> void evaluateJavascript1(String script, final T resultCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript(script, resultCallback);
        }
    }

    @Override
    public void clean() {
        try {
            this.clearHistory();
            this.clearFormData();
        } catch (Exception e) {
        }
    }

    @Override
    public View getWebView() {
        return this;
    }
}
