/*
 * Bridges a web page's scripts to the native SDK: a page calls changeAccountImg or changeActivity,
 * and changeActivity picks a branch by its action string. Each branch reads its arguments from a
 * JSON object whose keys are param1 to param4, whose meaning depends on the action. It then posts
 * an event on the TYEvent bus, calls the optional OnJSCallBack, opens a dialog or starts an Alipay
 * or WeChat H5 payment. Replies go back to the page through AppUtils.loadFunc with the WebView and
 * the callback name func. Every branch shares webView, ctx and onJSCallBack, and the public tag
 * flag turns the whole dispatcher off.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.JSCallBackBean;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.event.AutoLoginEvent;
import com.sdk.tysdk.event.CallPhoneEvent;
import com.sdk.tysdk.event.DialogEvent;
import com.sdk.tysdk.event.ExitEvent;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.event.ForgetPassEvent;
import com.sdk.tysdk.event.GiftEvent;
import com.sdk.tysdk.event.NewMessageDialogEvent;
import com.sdk.tysdk.event.NewOpenApp;
import com.sdk.tysdk.event.NewWebEvent;
import com.sdk.tysdk.event.OpenAppEvent;
import com.sdk.tysdk.event.OpenImagsEvent;
import com.sdk.tysdk.event.OpenNewApp;
import com.sdk.tysdk.event.OpenWebView;
import com.sdk.tysdk.event.QQEvent;
import com.sdk.tysdk.event.QQGroupEvent;
import com.sdk.tysdk.event.ReturnMainEvent;
import com.sdk.tysdk.event.SchemeOpenAppEvent;
import com.sdk.tysdk.event.SwitchUserEvent;
import com.sdk.tysdk.event.ToTybEvent;
import com.sdk.tysdk.event.VerEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.event.WebViewFuncEvent;
import com.sdk.tysdk.handle.PhotoHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.OnJSCallBack;
import com.sdk.tysdk.interfaces.OnLoad;
import com.sdk.tysdk.interfaces.OnUploadCallBack;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.PayResult;
import com.sdk.tysdk.utils.des.Base64;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS调用android的类
 */
public final class TYWebViewJS {

    /**
     * Receives every reply sent through AppUtils.loadFunc, and supplies the Context for the
     * hastyyapp, webtoappordownload and dialog branches.
     */
    private WebView webView;
    /**
     * Activity used for toasts, dialogs and payment launches; changeAccountImg casts it to
     * TYActivity without a check, and uploadfile only proceeds when it is one.
     */
    private Activity ctx;
    private static final String TAG = TYWebViewJS.class.getSimpleName();
    /**
     * While true, changeActivity ignores every call; callers outside this class set it, and it
     * starts false.
     */
    public boolean tag;
    /**
     * Optional listener; it stays null when the two-argument constructor is used, so callBack,
     * onjump and the onWebBack branch all check it before calling.
     */
    private OnJSCallBack onJSCallBack;
    private TYPayParam tyPayParam;

    public TYWebViewJS(WebView webView, Activity ctx) {
        this.webView = webView;
        this.ctx = ctx;
    }

    public TYWebViewJS(WebView webView, Activity ctx, OnJSCallBack jsCallBack) {
        this.webView = webView;
        this.ctx = ctx;
        this.onJSCallBack = jsCallBack;
    }

    /**
     * Also stores a payment parameter object in tyPayParam; the other constructors leave it null.
     */
    public TYWebViewJS(WebView webView, Activity ctx, TYPayParam param, OnJSCallBack jsCallBack) {
        this.webView = webView;
        this.ctx = ctx;
        this.onJSCallBack = jsCallBack;
        this.tyPayParam = param;
    }

    private TYWebViewJS() {
    }

    /**
     * Runs when page script calls it, which on Android happens on a WebView bridge thread rather
     * than the UI thread. Shows the photo chooser titled "选择头像" and, once the upload reports
     * success, stores the returned file URL as the avatar of TYAppService.tyuserinfo; nothing is
     * sent back to the page.
     */
    @JavascriptInterface
    public void changeAccountImg() {
        new PhotoHandler((TYActivity) ctx, new OnUploadCallBack() {
            @Override
            public void onSucc(String fileurl) {
                TYAppService.tyuserinfo.setAvatar(fileurl);
            }
        }).showChosseItem("选择头像");
    }

    /**
     * Main dispatcher: action selects the branch, params must be a JSON object string, and func
     * names the page function that receives any reply. In each parsing branch, a missing key or a
     * wrong type makes getString or getInt throw JSONException. The exception is logged and the
     * action is dropped without any reply to func.
     */
    @JavascriptInterface
    public void changeActivity(String action, String params, String func) {
        if (!tag) {
            /**
             * @param action 请求的业务类型
             * @param params 请求网页带的参数
             * @param 回调的JS函数名称
             */
            LG.d(TAG, "action" + "changeActivity = [" + action + "], params = [" + params + "], func = [" + func + "]");
            // A null or empty action is logged and ignored before any JSON parsing.
            if (TextUtils.isEmpty(action)) {
                Log.e(TAG, "action is null ");
                return;
            }
            // String switch, so matching is exact and case-sensitive, as in "NewOpenApp" versus
            // "onWebBack"; unknown actions reach default and do nothing.
            switch (action) {
                case "viewhref":
                    String loadUrl = "";
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        String title = "";
                        // param2 is required; if it is missing, the exception skips the event
                        // entirely.
                        loadUrl = jsonObject.getString("param2");  //地址（url）
                        // The title is read only when the raw params text contains "param1",
                        // otherwise it stays empty; for example {"param2":"u"} opens u with an
                        // empty title.
                        if (params.contains("param1")) {
                            title = jsonObject.getString("param1");  //标题
                        }
                        TYEvent.getDefault().post(new NewWebEvent(loadUrl, title));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "gamefinished":
                    TYEvent.getDefault().post(new ExitEvent());
                    break;
                case "closewebview":
                    // The page is closed by event first, then an empty JSCallBackBean is handed to
                    // the listener so the host hears of the close too.
                    TYEvent.getDefault().post(new FinishSDkEvent());
                    JSCallBackBean b = new JSCallBackBean();
                    callBack(b);
                    break;
                case "newviewhref":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // Unlike viewhref, this branch takes the URL from param1.
                        loadUrl = jsonObject.getString("param1");  //地址（url）
                        TYEvent.getDefault().post(new OpenWebView(loadUrl));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "closered":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // Only the value 1 sets the notice flag; {"param1":1} gives true, and 0 or
                        // any other integer gives false.
                        int red = jsonObject.getInt("param1");
                        TYAppService.hasnewnotice = red == 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "hastyyapp":
                    // Answers the page synchronously through func with "1" when AppUtils.TYAPP
                    // reports the app present, otherwise "0".
                    if (webView.getContext() != null) {
                        boolean tyapp = AppUtils.TYAPP(webView.getContext());
                        AppUtils.loadFunc(webView, func, tyapp ? "1" : "0");
                    }

                    break;
                case "starttyyapp":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // param1 must be an integer and param2 a string; both go unchanged into
                        // OpenAppEvent.
                        int param1 = jsonObject.getInt("param1");
                        String param2 = jsonObject.getString("param2");
                        TYEvent.getDefault().post(new OpenAppEvent(param1, param2));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "opennewapp":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // All three values are required strings: package name, then the key and
                        // value passed to OpenNewApp.
                        String packagename = jsonObject.getString("param1");
                        String key = jsonObject.getString("param2");
                        String value = jsonObject.getString("param3");
                        TYEvent.getDefault().post(new OpenNewApp(packagename, key, value));
                    } catch (JSONException e) {
                        Log.e("JSONException", e.toString());

                        e.printStackTrace();
                    }
                    break;
                case "webtoappordownload":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        String loadurl = jsonObject.getString("param1");
                        // When TYAPP is true, param1 is opened as given; otherwise the download
                        // URL from the init bean replaces it.
                        if (AppUtils.TYAPP(webView.getContext())) {
                            TYEvent.getDefault().post(new OpenWebView(loadurl));
                        } else {
                            // Holds only when sNewInitSdkBean is non-null and its
                            // tyyappdownloadurl is non-empty; in any other case nothing is opened
                            // and the page gets no reply.
                            if (!(TYAppService.sNewInitSdkBean == null || TYAppService.sNewInitSdkBean != null && TextUtils.isEmpty(TYAppService.sNewInitSdkBean.tyyappdownloadurl))) {
                                loadurl = TYAppService.sNewInitSdkBean.tyyappdownloadurl;
                                TYEvent.getDefault().post(new OpenWebView(loadurl));
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("JSONException", e.toString());
                        e.printStackTrace();
                    }

                    break;
                case "NewOpenApp":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // param1 is passed through as one raw string and is not parsed further
                        // here.
                        String allparams = jsonObject.getString("param1");
                        TYEvent.getDefault().post(new NewOpenApp(allparams));
                    } catch (JSONException e) {
                        Log.e("JSONException", e.toString());
                        e.printStackTrace();
                    }
                    break;
                case "onWebBack":
                    // Without a listener, this action has no effect.
                    if (onJSCallBack != null)
                        onJSCallBack.onWebBack();
                    break;
                case "inputtext":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // Field mapping into inputText: param1 is the input type and param2 the
                        // hint. param3 is both the prefilled text and the value echoed back with
                        // the answer, and param4 becomes the confirm-button label.
                        int type = jsonObject.getInt("param1");
                        String msg = jsonObject.getString("param2");  //提示信息
                        String current = jsonObject.getString("param3");  //内容
                        String postfunc = jsonObject.getString("param4");
                        String s = jsonObject.getString("param3");  //内容
                        inputText(webView, func, type, current, msg, postfunc, s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "checkdailog":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // param1 is the title and param2 and param3 the two button labels; the
                        // chosen status is answered later through func by alertSwitch.
                        String title = jsonObject.getString("param1");  //标题
                        String positiveText = jsonObject.getString("param2");  //确定
                        String negativeText = jsonObject.getString("param3"); //取消
                        alertSwitch(webView, func, title, positiveText, negativeText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "calltelphone":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // The number is forwarded unchanged; dialling is left to the
                        // CallPhoneEvent handler.
                        String number = jsonObject.getString("param1");  //打开的电话号码
                        TYEvent.getDefault().post(new CallPhoneEvent(number));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "paytyb":
                    // Takes no params, and the params string is never parsed here.
                    TYEvent.getDefault().post(new ToTybEvent());
                    break;
                case "startqq":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // param1 goes into QQEvent as given.
                        String qqgroup = jsonObject.getString("param1");  //qq
                        TYEvent.getDefault().post(new QQEvent(qqgroup));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "startqqgroup":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // param1 is the group key handed to QQGroupEvent.
                        String tyQQGroupKey = jsonObject.getString("param1");  //qq
                        TYEvent.getDefault().post(new QQGroupEvent(tyQQGroupKey));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "swichuser":
                    // Parameterless actions such as this and gotoindex only post their event.
                    TYEvent.getDefault().post(new SwitchUserEvent());
                    break;
                case "gotoindex":
                    TYEvent.getDefault().post(new ReturnMainEvent());
                    break;
                case "versionupdate":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // param1 is the update URL carried by VerEvent.
                        String verurl = jsonObject.getString("param1");
                        TYEvent.getDefault().post(new VerEvent(verurl));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;

                case "toast":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // Shows param1 on ctx through AppUtils.show; nothing is sent back to func.
                        String msg = jsonObject.getString("param1");
                        AppUtils.show(ctx, msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "dailog":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // param3 is the page function name carried inside the event, separate from
                        // this call's func; param4 equal to 1 sets the event's boolean to true.
                        String title = jsonObject.getString("param1");
                        String msg = jsonObject.getString("param2");
                        String funcName = jsonObject.getString("param3");
                        int status = jsonObject.getInt("param4");
                        TYEvent.getDefault().post(new DialogEvent(status == 1, title, msg, funcName));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "messagedilog":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // All three values are required strings; funcName travels inside the event
                        // for its handler to use.
                        String msg = jsonObject.getString("param1");
                        String url = jsonObject.getString("param2");
                        String funcName = jsonObject.getString("param3");
                        TYEvent.getDefault().post(new NewMessageDialogEvent(msg, url, funcName));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "giftdailog":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // All four strings are required; a missing gotoUrl drops the whole dialog.
                        String key = jsonObject.getString("param1");
                        String title = jsonObject.getString("param2");
                        String content = jsonObject.getString("param3");
                        String gotoUrl = jsonObject.getString("param4");
                        TYEvent.getDefault().post(new GiftEvent(key, title, content, gotoUrl));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "isautologin":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // {"param1":1} posts true; any other integer posts false.
                        int auto = jsonObject.getInt("param1");
                        TYEvent.getDefault().post(new AutoLoginEvent(auto == 1));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "showbotton":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // With 1, param2 and param3 are read as image and icon URLs and func is
                        // stored in the event. With any other value, a hidden-state event is built
                        // and param2 and param3 are not read.
                        int showfun = jsonObject.getInt("param1");
                        //如果是1则设置了回调则显示悬浮按钮
                        if (showfun == 1) {
                            String imgurl = jsonObject.getString("param2");
                            String iconurl = jsonObject.getString("param3");
                            WebViewFuncEvent webViewFuncEvent = new WebViewFuncEvent(true, imgurl, iconurl, func);
                            // The same event instance goes first to the listener, wrapped in a
                            // JSCallBackBean, and then onto the bus.
                            callBack(new JSCallBackBean(webViewFuncEvent));
                            TYEvent.getDefault().post(webViewFuncEvent);
                        } else {
                            WebViewFuncEvent webViewFuncEvent = new WebViewFuncEvent(false);
                            callBack(new JSCallBackBean(webViewFuncEvent));
                            TYEvent.getDefault().post(webViewFuncEvent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "alipay_pay":

                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // param1 is a Base64 order string and param2 the amount text; param3 must
                        // exist, because getString throws when it is missing.
                        String msg = jsonObject.getString("param1");
                        String payamount = jsonObject.getString("param2");  //给的是金额
                        jsonObject.getString("param3");
                        web2AliPay(msg, payamount, func);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "spay_pay":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        String msg = jsonObject.getString("param1");  //给的是token
                        String payamount = jsonObject.getString("param2");  //给的是金额
                        String trad_no = jsonObject.getString("param3");
                        // Token extraction example: "a=1&token_id=abc&b=2" splits into "a=1" and
                        // "abc&b=2", and splitting the second part on "&" yields "abc". Without
                        // the marker, or with nothing after it, split leaves one element and
                        // nothing happens.
                        String[] tokens = msg.split("&token_id=");
                        if (tokens.length >= 2) {
                            String s = tokens[1];
                            if (!TextUtils.isEmpty(s)) {
                                String[] split = s.split("&");
                                if (split.length >= 1) {
                                    String token = split[0];
                                    if (!TextUtils.isEmpty(token)) {
                                        double v;
                                        try {
                                            // A non-numeric amount returns before anything is
                                            // launched, and no reply is sent to func.
                                            v = Double.parseDouble(payamount);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                        // The request carries amount, token, the trade number from
                                        // param3 and the WeChat WAP trade type. unifiedH5Pay
                                        // starts the payment, and WFTPayEvent carries the amount
                                        // and func so the result can be reported elsewhere.
                                        RequestMsg msg1 = new RequestMsg();
                                        msg1.setMoney(Double.valueOf(payamount));
                                        msg1.setTokenId(token);
                                        msg1.setOutTradeNo(trad_no);
                                        msg1.setTradeType(MainApplication.PAY_WX_WAP);
                                        PayPlugin.unifiedH5Pay(ctx, msg1);
                                        TYEvent.getDefault().post(new WFTPayEvent(v, func));
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "inputpaypassword":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // param1 is the dialog message; the entered password is handed to func,
                        // and the forget option posts ForgetPassEvent instead.
                        String msg = jsonObject.getString("param1");
                        Dialogs.showTYPayPassDialog(ctx, msg, new PayPassCallBack() {
                            @Override
                            public void pay(String paypass) {
                                AppUtils.loadFunc(webView, func, paypass);
                            }

                            @Override
                            public void forget() {
                                TYEvent.getDefault().post(new ForgetPassEvent());
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "showpicture":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // param1 must be an integer start position; param2 is the image list
                        // string, passed unparsed.
                        int position = jsonObject.getInt("param1");
                        String imgs = jsonObject.getString("param2");
                        TYEvent.getDefault().post(new OpenImagsEvent(imgs, position));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "jumpui":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // Both strings go to onjump, which forwards them to the listener if one
                        // exists.
                        String action_ = jsonObject.getString("param1");
                        String action_url = jsonObject.getString("param2");
                        onjump(action_, action_url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "uploadfile":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // param1 is the maximum number of photos; when ctx is not a TYActivity,
                        // the branch does nothing and no reply is sent.
                        int maxnumsa = jsonObject.getInt("param1");
                        if (ctx instanceof TYActivity) {
                            TYActivity activity = (TYActivity) ctx;
                            activity.showSeletePhotoDialog(activity, maxnumsa, new OnLoad() {
                                @Override
                                public void onLoaded(List<String> url, boolean mutl) {
                                    // Returned URLs are joined into a JSON array string, for
                                    // example u1 and u2 become ["u1","u2"], and that text is
                                    // passed to func; an empty list gives [].
                                    JSONArray array = new JSONArray();
                                    for (String s : url) {
                                        array.put(s);
                                    }
                                    String s = array.toString();
                                    AppUtils.loadFunc(webView, func, s);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                case "openappbyscheme":
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        // param1 is the scheme and param2 its parameter string, both forwarded
                        // unparsed.
                        String scheme = jsonObject.getString("param1");
                        String parastring = jsonObject.getString("param2");
                        TYEvent.getDefault().post(new SchemeOpenAppEvent(scheme, parastring));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", e.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Null-safe relay to the listener, shared by the closewebview and showbotton branches.
     */
    private void callBack(JSCallBackBean b) {
        if (onJSCallBack != null)
            onJSCallBack.onCallBack(b);
    }

    /**
     * Null-safe relay for jumpui; with no listener, the jump is dropped.
     */
    private void onjump(String action, String param) {
        if (onJSCallBack != null)
            onJSCallBack.jump(action, param);
    }

    /**
     * With a null WebView, no dialog is shown and func never gets an answer. On click, the clicked
     * view's tag is cast to String and sent to func as the chosen status.
     */
    private void alertSwitch(final WebView webView, final String func, String title, String positive, String negative) {
        if (webView != null) {
            final Context context = webView.getContext();
            Dialogs.showStatus(context, title, positive, negative, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String status = (String) v.getTag();
                    AppUtils.loadFunc(webView, func, status);
                }
            });
        }
    }

    /**
     * Dialog for text input prefilled with current and showing hint and the ok label; value is
     * echoed back unchanged beside the typed text.
     */
    private void inputText(final WebView webView, final String func, int inputType, String current, String hint, String ok, final String value) {
        if (webView != null) {
            final Context context = webView.getContext();
            Dialogs.showInputLyaout(context, current, hint, inputType, ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String input = (String) v.getTag();
                    // Empty input only shows the "不能为空" toast, and func is not called for that
                    // click.
                    if (TextUtils.isEmpty(input)) {
                        Toast.makeText(context, "不能为空", Toast.LENGTH_LONG).show();
                    } else {
                        AppUtils.loadFunc(webView, func, input, value);
                    }
                }
            });
        }

    }

    /**
     * Alipay flow: the amount is parsed first, so bad amount text answers func with "支付失败" before
     * any payment starts. The token is then decoded and handed to AppUtils.toAlipay together with
     * a Handler that turns result messages into page replies and success or failure reports.
     */
    private void web2AliPay(String token, String moneystr, final String func) {
        double money;
        try {
            money = Double.parseDouble(moneystr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            AppUtils.loadFunc(webView, func, "支付失败");
            return;
        }
        // Copy of the parsed amount that the handler and the NetCallBack capture for their success
        // and failure reports.
        final double finalMoney = money;
        Handler alihandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1000 carries a result string in obj; any other code is treated as
                // cancelled or interrupted and reported as a failure with the fixed message.
                switch (msg.what) {
                    case 1000: {
                        PayResult payResult = new PayResult((String) msg.obj);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        payResult.getResult();
                        // The status decides the outcome: "9000" reports success, then replies
                        // "支付成功". "8000" replies "支付结果确认中" and reports it through onPayReqFail.
                        // Any other status replies and reports "支付失败".
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            AppUtils.onPayReqSuc(ctx, "支付成功", finalMoney);
                            AppUtils.loadFunc(webView, func, "支付成功");
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                AppUtils.loadFunc(webView, func, "支付结果确认中");
                                AppUtils.onPayReqFail(ctx, "支付结果确认中", finalMoney);
                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                AppUtils.loadFunc(webView, func, "支付失败");
                                AppUtils.onPayReqFail(ctx, "支付失败", finalMoney);
                            }
                        }
                        break;
                    }
                    default:
                        AppUtils.loadFunc(webView, func, "支付取消或者支付过程供遇到的问题,中断了支付");
                        AppUtils.onPayReqFail(ctx, "支付取消或者支付过程供遇到的问题,中断了支付", finalMoney);
                        break;
                }
            }
        };
        // The token is Base64-decoded into bytes, turned into text with the platform default
        // charset, and each "&amp;" is replaced by "&", for example a=1&amp;b=2 becomes a=1&b=2.
        byte[] data = Base64.decode(token);
        token = (new String(data).replace("&amp;", "&"));
        // If the decoded text is empty, no payment starts and func gets no reply.
        if (!TextUtils.isEmpty(token)) {
            // The Alipay result arrives through the handler, so the init-success callback does
            // nothing.
            AppUtils.toAlipay(ctx, token, alihandler, new NetCallBack() {
                @Override
                public <T> void onInitSuccess(T t) {
                }

                @Override
                public <T> void onInitFail(T t) {
                    // t is cast to ErrorMsg and its msg goes both to func and to the failure
                    // report. A null t sends an empty string to func and reports a null message.
                    if (t != null) {
                        ErrorMsg msg = (ErrorMsg) t;
                        String message = msg.msg;
                        AppUtils.loadFunc(webView, func, message);
                        AppUtils.onPayReqFail(ctx, message, finalMoney);
                    } else {
                        AppUtils.loadFunc(webView, func, "");
                        AppUtils.onPayReqFail(ctx, null, finalMoney);
                    }
                }
            });
        }
    }
}
