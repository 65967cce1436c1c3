/*
 * Bridges a game page running in a WebViewInterface to the FastSdk channel layer. The page calls
 * the @JavascriptInterface methods, most of which move to the UI thread and forward to FastSdk.
 * The SDK's init, login, pay and exit callbacks answer by appending results to function names the
 * page registered and running the script through callJs. One process-wide instance holds the
 * Activity, the view and those names, so the page must call doInitSDK before login, logout or pay
 * will proceed. The host Activity calls doInit (or setHandler) and forwards each lifecycle event,
 * and onDestroy releases the view and Activity and drops the singleton.
 */
package com.belrevex.open.fastaccess.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.InitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.ServerInfos;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.bugly.BuglyDefaultImpl;
import com.belrevex.open.fastaccess.channel.bugly.BuglyInterface;
import com.belrevex.open.fastaccess.channel.callback.CommonCallback;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.js.callback.GetSetInterface;
import com.belrevex.open.fastaccess.js.util.Tool;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * js对接类
 * */
@SuppressWarnings({"unused", "WeakerAccess"})
public class JsSDK {
    public static final String BELREVEX_JS_SDK_VERSION = "1.1.0";
    // Single shared instance, created lazily by getInstance and reset to null in onDestroy so the
    // next getInstance builds a fresh one.
    @SuppressLint("StaticFieldLeak")
    private static JsSDK jsSdk;
    // Script prefix registered by doInitSDK, with results appended as in initStr +
    // Tool.getJs("success", msg); loginStr and payStr play the same role for login and pay, and an
    // empty value blocks login, logout and pay.
    private String initStr;
    private String loginStr;
    private String payStr;
    // Page function called with 'onForeground' or 'onBackground'; it stays null until
    // setLifeCallBack, so lifecycle events are dropped until then.
    private String lifeStr;
    // Init result held when FastSdk reports before the page has called doInitSDK; doInitSDK
    // replays it once initStr is known.
    private String initMsg;
    @SuppressLint("StaticFieldLeak")
    private Activity context;
    private WebViewInterface webView;
    // When set, back presses are handed to this page function instead of starting the exit flow.
    private String backPressedCallBack;
    // Page function run when an exit succeeds; when it is empty, the Activity is finished instead.
    private String exitStr;
    // Supplied by the host through doInit or setHandler; only message 1 is posted to it here.
    private Handler handler;

    private JsSDK(Activity context, WebViewInterface webView) {
        this.context = context;
        this.webView = webView;
        webView.setHorizontalScrollBarEnabled(false);// 水平不显示
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示
    }

    // Only creation is synchronized. An existing instance keeps its Activity unless that was null,
    // while any non-null view that differs replaces the stored one, so a second call with a new
    // view and a new Activity swaps the view but keeps the first Activity.
    public static JsSDK getInstance(Activity context, WebViewInterface webView) {
        synchronized (JsSDK.class) {
            if (JsSDK.jsSdk == null) {
                JsSDK.jsSdk = new JsSDK(context, webView);
            }
        }
        if (context != null && JsSDK.jsSdk.context == null) {
            JsSDK.jsSdk.context = context;
        }
        if (webView != null && JsSDK.jsSdk.webView != webView) {
            JsSDK.jsSdk.webView = webView;
        }
        return JsSDK.jsSdk;
    }

    // Hands the view to the Bugly instance under WebViewInterface.Tag, but only when that instance
    // also implements GetSetInterface; any Throwable is logged so a failure here does not stop
    // doInit.
    private void initBugly() {
        BuglyInterface instance = BuglyDefaultImpl.getInstance();
        try {
            if (instance instanceof GetSetInterface) {
                GetSetInterface callBack = (GetSetInterface) instance;
                callBack.setObject(WebViewInterface.Tag, webView);
            }
        } catch (Throwable e) {
            LogUtil.e("传递WebView失败", e);
        }
    }

    @JavascriptInterface
    public void removeSplash() {
        log("removeSplash", "removeSplash被调用");
        // Depends on the host having set the handler, which is null until doInit or setHandler
        // runs.
        handler.sendEmptyMessage(1);
    }

    @JavascriptInterface
    public boolean hasAccountManage() {
        log("hasAccountManage", "hasAccountManage被调用");
        return FastSdk.hasAccountManage();
    }

    @JavascriptInterface
    public void accountManage() {
        log("accountManage", "accountManage被调用");
        // JavascriptInterface methods run on a WebView background thread, so FastSdk calls that
        // touch the Activity are posted to the UI thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FastSdk.accountManage(context, null);
            }
        });
    }

    @JavascriptInterface
    public void invokeMethod(String methodName, String json) {

    }

    @JavascriptInterface
    public void doInitSDK(String initStr, String loginStr, String payStr) {
        this.initStr = initStr;
        this.loginStr = loginStr;
        this.payStr = payStr;
        log("init", "doInit被调用" + initStr + loginStr + payStr);
        // If FastSdk already reported init, the stored result is sent at once as initStr +
        // initMsg. initMsg is not cleared, so a second doInitSDK replays it again.
        if (!TextUtils.isEmpty(initMsg)) {
            callJs(webView, initStr + initMsg);
        }
        handler.sendEmptyMessage(1);
    }

    @JavascriptInterface
    public void setLifeCallBack(String lifeStr) {
        log("setLifeCallBack", "setLifeCallBack被调用");
        this.lifeStr = lifeStr;
    }

    @JavascriptInterface
    public void setKeyBackPressedCallBack(String callBack) {
        log("setKeyBackPressedCallBack", "setKeyBackPressedCallBack被调用");
        this.backPressedCallBack = callBack;
    }

    @JavascriptInterface
    public void login(final String json) {
        log("login", "login被调用");
        // loginStr doubles as the initialized flag: until doInitSDK supplies a non-empty value,
        // the call only shows a toast.
        if (TextUtils.isEmpty(loginStr)) {
            toast("尚未初始化，无法登陆");
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FastSdk.login(context, json);
                }
            });
        }
    }

    @JavascriptInterface
    public void pay(final String itemId, final String itemName, final String amount, final String ext, final String json) {
        log("pay", "pay被调用");
        if (TextUtils.isEmpty(payStr)) {
            toast("尚未初始化，无法支付");
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PayParams params = new PayParams();
                    params.setItemId(itemId);
                    params.setItemName(itemName);
                    // amount must be a plain integer string such as "600"; a value like "6.00"
                    // makes parseInt throw NumberFormatException on the UI thread.
                    params.setAmount(Integer.parseInt(amount));
                    params.setCallbackInfo(ext);
                    // The json argument becomes the extend map, and the result arrives later
                    // through payCallback.
                    params.setExtend(jsonToMap(json));
                    FastSdk.pay(context, params, payCallback);
                }
            });
        }
    }

    // Returns a new HashMap copied from the parsed object, or an empty one when parsing yields
    // null or no entries, so "{}" gives an empty map rather than null.
    private Map jsonToMap(String json) {
        Map map = new HashMap();
        JSONObject jsonObject = JSON.parseObject(json);
        if (jsonObject != null && jsonObject.size() > 0) {
            map = new HashMap<>(jsonObject);
        }
        return map;
    }

    @JavascriptInterface
    public void logout(final String json) {
        log("loginOut", "loginOut被调用");
        if (TextUtils.isEmpty(loginStr)) {
            toast("尚未初始化，无法注销账号");
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FastSdk.logout(context, json);
                }
            });
        }
    }

    @JavascriptInterface
    @SuppressLint("MissingPermission")
    public String getUDID() {
        log("getUDID", "getUdid被调用");
        // getDeviceId can throw, for example a SecurityException without the phone-state
        // permission, and then "unknow" is returned; a null result is returned as is.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "unknow";
        try {
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            // ignore
        }
        return deviceId;
    }

    @JavascriptInterface
    public String getVersion() {
        log("getVersion", "getVersion被调用");
        return BELREVEX_JS_SDK_VERSION;
    }

    @JavascriptInterface
    public void exit(final String json, String exitStr) {
        log("exit", "exit被调用");
        // exitStr is replaced on every call, so passing null, as onBackPressed does, makes a later
        // exit success finish the Activity.
        this.exitStr = exitStr;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FastSdk.exit(context, json, exitCallback);
            }
        });
    }

    @JavascriptInterface
    public void setUserExtData(String json) {
        log("setUserExtData", "setUserExtData被调用\n" + json);
        JSONObject jsonObject = JSON.parseObject(json);
        if (jsonObject != null && jsonObject.size() > 0) {
            // Only the three known ACTION names are rewritten to codes:
            // {"ACTION":"ACTION_LEVEL_UP","level":"5"} is sent with ACTION "2". Other ACTION
            // values and all other keys pass through unchanged, and input that parses to null or
            // no entries sends nothing.
            Map<String, String> data = new HashMap(jsonObject);
            String ACTION = data.get("ACTION");
            if (!TextUtils.isEmpty(ACTION)) {
                switch (ACTION) {
                    case "ACTION_ENTER_SERVER":
                        ACTION = "1";
                        break;
                    case "ACTION_LEVEL_UP":
                        ACTION = "2";
                        break;
                    case "ACTION_CREATE_ROLE":
                        ACTION = "3";
                        break;
                    default:
                        break;
                }
                data.put("ACTION", ACTION);
            }
            FastSdk.setUserExtData(context, data);
        }
    }

    @JavascriptInterface
    public void killApp() {
        log("killApp", "killApp被调用");
        clean();
        context.finish();
    }

    // Clears the view's own state, removes the two WebView databases and deletes the whole cache
    // directory, including the directory itself.
    private void clean() {
        webView.clean();
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        deleteDir(context.getCacheDir());
    }

    // Works depth first, deleting children before their parent because File.delete cannot remove a
    // non-empty directory; failed deletes are ignored, and a plain file yields no listing and is
    // deleted directly.
    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        dir.delete();
    }

    @JavascriptInterface
    public String getServerList(String callBack) {
        log("getServerList", "getServerList被调用");
        // Synchronous: the page receives the server list as a JSON string return value, while
        // callBack is passed through to the channel.
        ServerInfos serverList = FastSdk.getChannelInterface().getServerList(context, callBack);
        log("getServerList", "getServerList被调用返回参数：" + JSON.toJSONString(serverList));
        return JSON.toJSONString(serverList);
    }

    @JavascriptInterface
    public String getSdkVersion() {
        log("getSdkVersion", "getSdkVersion被调用");
        return FastSdk.getSdkVersion();
    }

    @JavascriptInterface
    public void invokeSpecialFunction(String code, String json, final String callBack) {
        log("invokeSpecialFunction", "invokeSpecialFunction被调用");
        // code must parse as an int. The result reaches the page only when callBack is non-empty,
        // with status "success" or "fail" and the msg varargs serialized as a JSON array, so two
        // strings a and b become ["a","b"].
        FastSdk.invokeSpecialFunction(Integer.parseInt(code), jsonToMap(json), new CommonCallback() {
            @Override
            public void process(int code, boolean isSuccess, Object... msg) {
                if (!TextUtils.isEmpty(callBack)) {
                    callJs(webView, callBack + Tool.getJs(code + "", isSuccess ? "success" : "fail", JSON.toJSONString(msg)));
                }
            }
        });
    }

    @JavascriptInterface
    public void log(String code, String msg) {
        LogUtil.i("log=>log被调用");
        LogUtil.i("log=>code:" + code + ",msg:" + msg);
    }

    @JavascriptInterface
    public void openUrl(final String msg) {
        log("openUrl", "openUrl被调用");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(msg);
            }
        });
    }

    @JavascriptInterface
    public void toast(String msg) {
        log("toast", "toast被调用msg：" + msg);
        // JSON.toJSONString turns the text into a JSON string literal, so hello is shown with
        // surrounding quotes.
        Toast.makeText(context, JSON.toJSONString(msg), Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void doError(final String msg) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Throwing inside the posted Runnable raises the exception on the UI thread rather
                // than on the bridge thread that received the call.
                throw new RuntimeException(msg);
            }
        });
    }


    // Only onForeground and onBackground reach the page; onCreate, onPause and every other name
    // are ignored. With lifeStr "game.life" the script is game.life('onForeground').
    public void lifeCallBack(String callBackMsg) {
        switch (callBackMsg) {
            case "onForeground":
            case "onBackground":
                if (!TextUtils.isEmpty(lifeStr)) {
                    callJs(webView, lifeStr + "('" + callBackMsg + "')");
                }
                break;
            default:
                break;
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private ExitCallback exitCallback = new ExitCallback() {
         // Kept so repeated custom-exit requests reuse a dialog that is already showing instead of
         // stacking new ones.
         AlertDialog alertDialog;
        @Override
        public void onExitSuccess(String msg) {// 退出
            if (TextUtils.isEmpty(exitStr)) {
                JsSDK.this.context.finish();
            }else {
                callJs(webView, exitStr+"()");
            }
        }

        @Override
        public void onCustomExit(final String customParam) {//自定义退出
            // A new dialog is built only when none exists or the last one is hidden; confirming
            // runs onExitSuccess, and cancelling just dismisses it.
            if (alertDialog == null || !alertDialog.isShowing()){
                alertDialog = Tool.getDialog(context, "", "是否退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onExitSuccess(customParam);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            alertDialog.show();
        }
    };

    // Handles either order of events: if the page has registered initStr the result goes straight
    // to it, otherwise it waits in initMsg for doInitSDK.
    private final InitCallback initCallback = new InitCallback() {
        @Override
        public void onInitFail(String msg) {
            if (!TextUtils.isEmpty(JsSDK.this.initStr)) {
                callJs(webView, initStr + Tool.getJs("fail", msg));
            } else {
                JsSDK.this.initMsg = Tool.getJs("fail", msg);
            }
        }

        @Override
        public void onInitSuccess(String msg) {
            // On success, FastSdk receives a fixed init report and the login callback is
            // registered here, so login results only reach the page after a successful init.
            Map<String, String> map = new HashMap<>();
            map.put("ACTION", "sdkInitSuccess");
            map.put("PHYLUM", "7");
            map.put("CLASSFIELD", "");
            FastSdk.setUserExtData(context, map);
            FastSdk.setLoginCallback(loginCallback);
            if (!TextUtils.isEmpty(JsSDK.this.initStr)) {
                callJs(webView, initStr + Tool.getJs("success", msg));
            } else {
                JsSDK.this.initMsg = Tool.getJs("success", msg);
            }
        }
    };

    // Does nothing for a null target; otherwise it posts to the UI thread. Below API 19 the script
    // runs by loading a javascript: URL. From 19 on it goes through evaluateJavascript1, still
    // with the javascript: prefix, and the returned value is only logged.
    public void callJs(final WebViewInterface target, final String js) {
        LogUtil.i("执行js:" + js);
        if (target != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < 19) {
                        target.loadUrl("javascript:" + js);
                    } else {
                        target.evaluateJavascript1("javascript:" + js, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                LogUtil.i("js 返回的结果:" + value);
                            }
                        });
                    }
                }
            });
        }
    }

    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onLoginFailed(String msg) {//登录失败回调
            callJs(webView, loginStr + Tool.getJs("loginFailed", msg));
        }

        @Override
        public void onLoginSuccess(UserLoginResponse userLoginResponse) {//登陆成功回调
            // The response is round-tripped through JSON so that extendInfo.logininfo can be
            // blanked before the object is sent to the page.
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(userLoginResponse));
            JSONObject extendInfo = jsonObject.getJSONObject("extendInfo");
            extendInfo.put("logininfo", "");
            jsonObject.put("extendInfo", extendInfo);
            callJs(webView, loginStr + Tool.getJs("loginSuccess", JSON.toJSONString(jsonObject)));
        }

        @Override
        public void onLogout(Object... args) {//注销登录回调
            // The logout arguments are sent as one JSON array string.
            callJs(webView, loginStr + Tool.getJs("logout", JSON.toJSONString(args)));
        }
    };
    private final PayCallback payCallback = new PayCallback() {
        @Override
        public void onSuccess(String msg) {//支付成功回调
            callJs(webView, payStr + Tool.getJs("success", msg));
        }

        @Override
        public void onFail(String msg) {//支付失败回调
            callJs(webView, payStr + Tool.getJs("fail", msg));
        }
    };

    // Must run before the page calls removeSplash or doInitSDK, since the handler is stored last.
    // Each permission is paired with the reason text given to FastSdk. lifeCallBack("onCreate")
    // has no effect on the page.
    public void doInit(Handler handler) {
        Map<String, String> permission = new HashMap<>();
        permission.put("android.permission.READ_PHONE_STATE", "获取手机标识需要");
        permission.put("android.permission.WRITE_EXTERNAL_STORAGE", "写入sd卡");
        permission.put("android.permission.READ_EXTERNAL_STORAGE", "读取sd卡");
        FastSdk.setPermissions(permission);
        FastSdk.onCreate(context, initCallback);
        initBugly();
        lifeCallBack("onCreate");
        this.handler = handler;
    }

    public void onStop(Activity context) {
        FastSdk.onStop(context);
        // onBackground is the event the page's life callback actually receives, and onStart sends
        // onForeground the same way.
        lifeCallBack("onStop");
        lifeCallBack("onBackground");
    }

    public void onDestroy(Activity context) {
        // Destroys the view and clears the Activity, the view and the singleton, so bridge calls
        // still made on this object can no longer reach either. Tool.exit gets the parameter,
        // which shadows the cleared field.
        FastSdk.onDestroy(context);
        lifeCallBack("onDestroy");
        if (webView != null) {
            webView.destroy();
        }
        this.context = null;
        this.webView = null;
        JsSDK.jsSdk = null;
        Tool.exit(context);
    }

    public void onResume(Activity context) {
        FastSdk.onResume(context);
        lifeCallBack("onResume");
        // webView is null after onDestroy, so the later lifecycle calls skip it.
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause(Activity context) {
        FastSdk.onPause(context);
        lifeCallBack("onPause");
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onRestart(Activity context) {
        FastSdk.onRestart(context);
        lifeCallBack("onRestart");
    }

    public void onStart(Activity context) {
        FastSdk.onStart(context);
        lifeCallBack("onStart");
        lifeCallBack("onForeground");
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        FastSdk.onActivityResult(context, requestCode, resultCode, data);
        lifeCallBack("onActivityResult");
    }

    public void onConfigurationChanged(Activity context, Configuration newConfig) {
        FastSdk.onConfigurationChanged(context, newConfig);
        lifeCallBack("onConfigurationChanged");
    }

    public void onNewIntent(Intent intent) {
        FastSdk.onNewIntent(intent);
        lifeCallBack("onNewIntent");
    }

    public void onSaveInstanceState(Bundle outState) {
        FastSdk.onSaveInstanceState(outState);
        lifeCallBack("onSaveInstanceState");
    }

    // The page is notified first if it registered a back handler; otherwise exit("", null) starts
    // FastSdk's exit flow with no page exit function, which finishes the Activity on success.
    public void onBackPressed() {
        FastSdk.onBackPressed();
        lifeCallBack("onBackPressed");
        if (!TextUtils.isEmpty(backPressedCallBack)) {
            callJs(webView, backPressedCallBack + "()");
        } else {
            exit("", null);
        }
    }
}
