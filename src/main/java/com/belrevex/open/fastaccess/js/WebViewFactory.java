/*
 * Builds the web view for a type string: "chrome" yields a GoogleWebView, and any other value
 * yields the widget WebView.
 */
package com.belrevex.open.fastaccess.js;

import android.content.Context;

import com.belrevex.open.fastaccess.js.widget.GoogleWebView;
import com.belrevex.open.fastaccess.js.widget.WebView;

public class WebViewFactory {
    /**
     * webViewType must not be null, because a switch on a null String throws NullPointerException.
     */
    public static WebViewInterface initWebView(Context context, String webViewType) {
        WebViewInterface wvi;
        switch (webViewType) {
            case "chrome":
                wvi = new GoogleWebView(context, null);
                break;
            default:
                wvi = new WebView(context, null);
                break;
        }
        return wvi;
    }
}
