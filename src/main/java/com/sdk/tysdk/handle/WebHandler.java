/*
 * Sets up a ProgressWebView to show one SDK web page. init builds a map of login and device
 * headers, enables JavaScript, turns off the cache, registers the Tyysdkapp JS bridge, copies page
 * titles into a TextView, and then loads the starting url. Before each load and at each page
 * start, forHost checks whether the page's host matches the starting url's host. Only on a match
 * are the token user-agent suffix and the extra headers sent. The constructor must store every
 * field before calling init, because init and forHost read them.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.JSCallBackBean;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.interfaces.OnJSCallBack;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.TYWebViewJS;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.web.ReWebChomeClient;

import java.util.HashMap;
import java.util.Map;

public class WebHandler {
    private ProgressWebView mWebView;
    private Activity mActivity;
    private TextView titletv;
    private String token, url, userAgent;
    private TYWebViewJS mWebViewJS;

    private OnWBClose onWBClose;

    public WebHandler(Activity activity, ProgressWebView root, String url, TextView title, String token, OnWBClose onWBClose) {
        this.mActivity = activity;
        this.mWebView = root;
        this.titletv = title;
        this.url = url;
        this.onWBClose = onWBClose;
        this.token = token;

        init();
    }

    private void init() {
        // Declared final because the anonymous WebViewClient below reuses the same headers for
        // in-page navigation.
        final Map<String, String> extraHeaders = new HashMap<>();
        boolean isautologin = PreferencesUtils.getisShowQuikLogin(mActivity);
        extraHeaders.put("isautologin", "" + (isautologin ? 1 : 0));
        extraHeaders.put("sdkversion", "v4.0.3");
        // String concatenation turns a null token into the text "null" rather than leaving the
        // header out.
        extraHeaders.put("token", "" + token);
        extraHeaders.put("appid", "" + TYAppService.appid);
        extraHeaders.put("agentid", "" + TYAppService.agentid);
        extraHeaders.put("clientId", "" + TYAppService.clientId);
        extraHeaders.put("clientKey", "" + TYAppService.clientKey);
        // Sends 1 when a switch-user callback has been registered with TYSDKManager, and 0
        // otherwise.
        extraHeaders.put("switchuser", (TYSDKManager.sSwitchUserCallBack == null ? 0 : 1) + "");
        extraHeaders.put("istest",  "0");
        extraHeaders.put("island", "" + (AppUtils.isLand(mActivity) ? 1 : 0));

        mWebView.setContext(mActivity);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        //不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        //JS接口，type为2时关闭页面
        mWebViewJS = new TYWebViewJS(mWebView, mActivity, new OnJSCallBack() {
            @Override
            public void onCallBack(JSCallBackBean param) {
                if (param.type == 2) {
                    if (onWBClose != null)
                        onWBClose.onClose();
                }
            }

            @Override
            public void jump(String type, String param) {

            }

            @Override
            public void onWebBack() {

            }
        });

        mWebView.addJavascriptInterface(mWebViewJS, "Tyysdkapp");
        mWebView.setOnTitleGet(new ReWebChomeClient.OnTitleGet() {
            @Override
            public void get(String title) {
                // Appending "" shows a null title as the text "null".
                titletv.setText(title + "");
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The extra headers are only added when the link stays on the starting url's host;
                // links to other hosts load without them.
                if (forHost(url)) {
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from loading the link itself, so only the
                // loadUrl call above runs.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs at every page start, so the user agent and bridge tag always match the host
                // of the page actually being shown.
                forHost(url);
            }
        });
        // The plain user agent is captured before the first forHost call. Since forHost always
        // builds from this stored value, the token suffix never stacks up over repeated loads.
        userAgent = mWebView.getSettings().getUserAgentString();
        forHost(url);
        mWebView.loadUrl(url, extraHeaders);
        LG.e("oprnUrl", url);
    }

    /** 请求头、UA 里的 token 和 Tyysdkapp 接口只给 SDK 打开的网页所在的域名 */
    private boolean forHost(String link) {
        String host = Uri.parse(link).getHost(), own = Uri.parse("" + url).getHost();
        // Host names are compared without regard to letter case, so hosts that differ only in case
        // still match. A link with no host counts as matching only if the starting url also has no
        // host.
        boolean ours = host == null ? own == null : host.equalsIgnoreCase(own);
        mWebView.getSettings().setUserAgentString(ours ? userAgent + ";tianyuyou_logininfo;tysdk:v4.0.3;token=" + token : userAgent);
        // tag is true exactly when the page is on a different host from the starting url.
        mWebViewJS.tag = !ours;
        return ours;
    }

    public interface OnWBClose {
        void onClose();
    }
}
