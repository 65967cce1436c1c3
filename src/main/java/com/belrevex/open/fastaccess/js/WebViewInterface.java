/*
 * Abstracts the web view that JsSDK drives, so either widget implementation can be used. JsSDK
 * runs scripts, loads URLs, forwards resume and pause, clears data and destroys the view through
 * it, and Tag is the key used when passing the view to Bugly.
 */
package com.belrevex.open.fastaccess.js;

import android.graphics.Picture;
import android.view.View;
import android.webkit.ValueCallback;

public interface WebViewInterface {
    public static final String Tag = "WebViewInterface";

    void clearFormData();

    void clearHistory();

    void clean();

    <T extends ValueCallback<String>> void evaluateJavascript1(String script, T resultCallback);

    void destroy();

    void loadUrl(String url);

    void addJavascriptInterface(Object object, String name);

    void onResume();

    void onPause();

    CharSequence getContentDescription();

    void setVerticalScrollBarEnabled(boolean enable);

    void setHorizontalScrollBarEnabled(boolean enable);

    void setJavaScriptEnabled(boolean enable);

    View getWebView();

    Picture capturePicture();

    String getUrl();
}
