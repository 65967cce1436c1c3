/*
 * Base class for channel adapters: it gives empty defaults for lifecycle, login, pay and UI hooks,
 * and implements the flows shared by every channel, such as token validation, game-data upload,
 * server lists and payment callback records. getCurrentSingleton reads channel_config.json from
 * assets, or a built-in default if that fails, and turns it into BuildPackageInfo. It then sets up
 * statistics and HTTP, builds the configured subclass by reflection, and wraps it in a single or
 * union proxy. The static fields buildPackageInfo and userLoginResponse are shared across
 * instances. doValidateResponse fills userLoginResponse, and the game-data upload, server list,
 * server selection and payment callback string all read it afterwards. A server can only be
 * selected after a server list has been fetched, because selection accepts only ids collected from
 * the last list.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.bi.BiInterface;
import com.belrevex.open.fastaccess.channel.bugly.BuglyDefaultImpl;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.callback.ThirdPayCallback;
import com.belrevex.open.fastaccess.channel.customerservice.CustomerServiceVoidImpl;
import com.belrevex.open.fastaccess.channel.impl.fastaccess.FASTACCESSChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.push.PushInterface;
import com.belrevex.open.fastaccess.channel.statistics.StatisticsUtil;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.PreferencesUtils;
import com.belrevex.open.fastaccess.channel.util.Strings;
import com.belrevex.open.fastaccess.channel.util.UrlUtil;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;
import com.belrevex.sdk.common.Constants;
import com.belrevex.sdk.common.RStrings;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * ChannelInterface 接口 实现类
 */
public abstract class AbstractChannelInterfaceImpl implements ChannelInterface {

    /**
     * Process-wide instance returned by getCurrentSingleton. It holds the proxy around the
     * concrete channel, not the channel itself. Nothing shown resets it once set.
     */
    private static ChannelInterface singleton = null;


    /**
     * 登录回调接口
     * <p>
     * 该接口已过期，将不推荐继续使用
     */
    @Deprecated
    protected LoginCallback loginCallback;

    /**
     * 聚合登录回调
     */
    protected com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback2 = new com.belrevex.open.fastaccess.channel.callback.LoginCallbackProxy
            (new com.belrevex.open.fastaccess.channel.callback.LoginCallback() {
                // The default target does nothing, so loginCallback2 is never null. The base
                // setLoginCallback leaves this field unchanged, so only a subclass can replace it.
                @Override
                public void onLoginSuccess(UserLoginResponse response) {
                }

                @Override
                public void onLogout(Object... param) {
                }

                @Override
                public void onLoginFailed(String message) {
                }
            });

    /**
     * 支付结果回调
     */
    protected PayCallback payCallback;

    /**
     * 区服玩家支付回调
     */
    protected ServerPayCallback serverPayCallback;

    /**
     * 登录时返回的用户唯一标识,各个渠道的此字段含义可能不太一样
     */
    protected String channelUid;

    /**
     * 渠道的 token
     */
    protected String sessionId;

    /**
     * 程序当前上下文
     */
    protected Context currentContext;

    /**
     * 渠道扩展信息
     */
    protected String extendInfo;

    /**
     * Sent in the validation URL through getNickName, which URL-encodes it as UTF-8 and turns null
     * into an empty string.
     */
    protected String nickName;

    protected String loginVaildateUrl;

    protected Handler commonHandler;

    protected static Map<String, String> parms;
    /**
     * JSON text read by openCustomerService. Its "value" field is itself a JSON string that
     * carries the "customerService" switch. It is static, so all instances share one copy.
     */
    protected static String initConfigResponse;

    //构造函数中初始化,不再运行时变更了，所有继承类中可以直接使用，可以读取channel相关配置信息
    public static BuildPackageInfo buildPackageInfo;

    /**
     * Last successful validation result, stored by doValidateResponse. It is static, so the probe
     * thread and every instance see it. getServerList returns early while it is null, and the
     * upload thread in setUserExtData needs it to be set.
     */
    public static UserLoginResponse userLoginResponse;
    /**
     * Per-instance flag that starts false and is set to true only by initSuccess.
     */
    private boolean init = false;


    protected InitCallback initCallback;
    /**
     * Duration in ms of the previous probe, sent with the next one as useTime. It is -1 before the
     * first probe and -100 after a probe whose reply fails the success check. A probe that throws
     * leaves it unchanged.
     */
    private long nextRequestUseTime = -1;
    /**
     * Counts finished probes and drives getSleepTime. It is incremented in the probe loop's
     * finally block, so failed probes count too.
     */
    private int testTimes = 0;
    /**
     * Wait after each probe: 2000 ms after the first (testTimes 0), 10000 ms after the second
     * (testTimes 1), then 10 * 60 * 1000 = 600000 ms, ten minutes, for every later probe.
     */
    private int getSleepTime() {
        if(testTimes <= 0) {
            return 2000;
        }
        if(testTimes <= 1) {
            return 10000;
        }
        return 10 * 60 * 1000;
    }
    /**
     * Log tag used by most log calls in this class.
     */
    public final static String TAG = "fastaccess";

    /**
     * Set by the three-argument login. doValidateResponse passes MAINTAINING descriptions to it,
     * and uses defaultMaintenance when it is null.
     */
    protected OnMaintenanceCallback onMaintenanceCalback;
    /**
     * 最近调用渠道登录接口的时间
     */
    protected long lastLoginTime;

    /**
     * Game zone id, taken from a non-empty ZONE_ID in setUserExtData. getCallBackInfo turns an
     * empty value into null, so an empty zone prints as "null" in the callback string.
     */
    protected String gameServerId;

    /**
     * Server chosen through selectServer. Only ids found in serverIds are accepted, and
     * getCallBackInfo embeds this value.
     */
    private String serverId;
    /**
     * Ids from the serverList part of the last successful server-list response. It is cleared and
     * refilled on each success, and both selectServer overloads check against it.
     */
    private Set<String> serverIds = new HashSet<String>();

    @Override
    public void setGLRunner(HandlerThreadRunner ht) {
    }

    /**
     * Default generic entry point: returns null for every method name. Subclasses can override it
     * to expose extra channel operations.
     */
    @Override
    public Object executeMethod(String methodName, Object pars1, Object pars2,
                                Object pars3, Object pars4) {
        return null;
    }

    /**
     * Marks the step where the concrete channel's own login is started: it advances loginPhase and
     * records "realLogin" as the current phase name.
     */
    protected void sendInvokeChannelLogin() {
        this.increaseLoginPhase("realLogin");
    }

    /**
     * Reports the raw channel login callback text as a channel_callback action through
     * EquipmentDataSender.
     */
    protected void sendLoginCallbck(String callback) {
        EquipmentDataSender.send(UserExtDataKeys.Action.channel_callback, callback);
    }

    /**
     * Name of the most recent login step, written together with the loginPhase increment.
     */
    protected String classField;
    protected volatile boolean serverPayCallbackFlag = false;

    @Override
    public String getSdkVersion() {
        // Fixed version string reported unless a subclass overrides it.
        return "v2.7";
    }

    /**
     * Number of login steps reached so far. It is volatile, so a write is visible to other
     * threads.
     */
    protected volatile int loginPhase = 0;

    protected void increaseLoginPhase(String name) {
        loginPhase++;
        this.classField = name;
    }

    /**
     * Stores the package info in the static field, so the most recently built instance decides it
     * for everyone. It then starts a probe thread that never ends. A null argument does neither,
     * and the static field keeps its earlier value.
     */
    public AbstractChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
        if (buildPackageInfo != null) {
            this.buildPackageInfo = buildPackageInfo;
            // The URL ends with "&" so the useTime and uid parameters can be appended directly.
            final String url = buildPackageInfo.getAccessOpenApiUrl() + "/test/saveClientRealRequestTime.hl?os=android&";
            Thread t = new Thread("test Network") {
                @Override
                public void run() {
                    // The loop has no exit. Each pass sends one probe, then sleeps and counts in
                    // finally, even when the request threw.
                    while (true) {

                        try {
                            long curTime = System.currentTimeMillis();

                            HttpService service = new HttpService(60000, 30000, 1);

                            // The uid stays 0 until a login has filled userLoginResponse.
                            Long uid = 0L;
                            if (userLoginResponse != null) {
                                uid = userLoginResponse.getUid();
                            }
                            // Sends the previous probe's duration. For example, the first request
                            // carries useTime=-1&uid=0.
                            String result = AccessHttpService.doGet(service, url + "useTime=" + nextRequestUseTime + "&uid=" + uid);
                            // Success is found by a substring match on the raw body, so the reply
                            // must contain "code":"SUCCESS" written with no spaces. The elapsed
                            // time is kept for the next request: a start at 1000 ms and an answer
                            // at 1250 ms gives 250.
                            if(result != null && result.contains("\"code\":\"SUCCESS\"")) {
                                nextRequestUseTime = System.currentTimeMillis() - curTime;
                            } else {
                                nextRequestUseTime = -100;
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "test Network",e);
                        } finally {
                            try {
                                // The sleep is in finally, so a failing or unreachable server is
                                // probed no faster than the schedule allows.
                                Thread.sleep(getSleepTime());
                            } catch (InterruptedException e) {
                                // An interrupt only cuts the current sleep short. The loop keeps
                                // running and testTimes still advances.
                                e.printStackTrace();
                            }
                            testTimes++;
                        }
                    }
                }
            };
            t.start();
        }
    }


    @Override
    public void setServerPayCallback(ServerPayCallback serverPayCallback) {
        this.serverPayCallback = serverPayCallback;
    }

    /**
     * 使用自己组装callbackInfo的值，为了渠道的有服返回
     */
    protected void useComplexServerPayCallback() {
        // Once called, getServerPayCallback returns complexServerPayCallback instead of the raw
        // serverPayCallback. Nothing shown switches it back.
        useComplexServerPayCallback = true;
    }

    /**
     * Wrapper for channels that build their own callbackInfo. It first reports success with an
     * empty string to payCallback, then forwards the raw result to serverPayCallback. An exception
     * from payCallback is logged and swallowed, so the server callback still runs.
     */
    private ServerPayCallback complexServerPayCallback = new ServerPayCallback() {
        @Override
        public void callback(String result) {
            if (payCallback != null) {
                try {
                    payCallback.onSuccess("");
                } catch (Exception e) {
                    LogUtil.e("警告:payCallback.onSuccess调用失败", e);
                }
            }

            if(serverPayCallback != null) {
                serverPayCallback.callback(result);
            }
        }
    };

    private boolean useComplexServerPayCallback = false;
    @Override
    public ServerPayCallback getServerPayCallback() {
        return useComplexServerPayCallback ? complexServerPayCallback : serverPayCallback;
    }

    /**
     * The application and lifecycle hooks from here on are empty defaults for concrete channels to
     * override.
     */
    @Override
    public void applicationInit(Context context) {

    }

    @Override
    public void applicationDestroy(Context context) {

    }

    @Override
    @Deprecated
    public void applicationInit(Context context, InitCallback initCallback, LoginCallback loginCallback, PayCallback payCallback) {

    }

    @Override
    @Deprecated
    public void applicationInit(Context context, InitCallback initCallback, PayCallback payCallback) {

    }

    /**
     * This overload is final and empty, so subclasses cannot change it and calling it does
     * nothing.
     */
    @Override
    public final void onCreate(Context context, InitCallback initCallback) {

    }

    /**
     * Empty here, so loginCallback2 keeps its no-op target unless a subclass overrides this
     * method.
     */
    @Override
    public void setLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback) {

    }

    @Override
    public void login(Context context, Object customParam) {
    }

    /**
     * Final, so every channel stores the maintenance callback before its own login runs. The
     * callback is then in place for any later doValidateResponse that receives MAINTAINING.
     */
    @Override
    public final void login(Context context, Object customParam, OnMaintenanceCallback onMaintenanceCalback) {
        this.onMaintenanceCalback = onMaintenanceCalback;
        login(context, customParam);
    }

    @Override
    public void logout(Context context, Object customParam) {

    }

    @Override
    public void accountManage(Context context, Object customParam) {

    }

    @Override
    @Deprecated
    public void switchAccount(Context context) {

    }

    /**
     * The defaults report no account management, community or customer service. A channel
     * overrides these to offer them.
     */
    @Override
    public boolean hasAccountManage() {
        return false;
    }


    @Override
    public boolean hasCommunity() {
        return false;
    }

    @Override
    public void community(Context context, Object customParam) {

    }


    @Override
    public boolean hasCustomerService() {
        return false;
    }

    @Override
    public void customerService(Context context) {
        // Customer service opens only when the product config enables it. Otherwise the call just
        // logs.
        if (openCustomerService()) {
            CustomerServiceVoidImpl.getInterface().open(context);
        } else {
            LogUtil.d("customerService：产品上的客服功能关闭");
        }
    }


    /**
     * Parses twice: the outer JSON's "value" string is parsed again, and its "customerService" is
     * compared to "true" ignoring case. For example, {"value":"{\"customerService\":\"TRUE\"}"}
     * gives true. Any exception, such as when the config was never loaded, is swallowed and leaves
     * the result false.
     */
    protected boolean openCustomerService() {
        boolean openCustomerService = false;

        try {
            String valueJson = JSON.parseObject(initConfigResponse).getString("value");
            String openCustomerServiceStr = JSON.parseObject(valueJson).getString("customerService");
            openCustomerService = "true".equalsIgnoreCase(openCustomerServiceStr);
        } catch (Exception e) {

        }
        return openCustomerService;
    }

    @Override
    public void onActivityResult(Context context, int requestCode,
                                 int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Context context) {
        // Applies the language that switchLanguage saved under "hl_language" before localized
        // strings are used.
        String languageCode = PreferencesUtils.getString(context, "hl_language");
        RStrings.init(languageCode);
    }

    /**
     * 设置程序当前上下文
     *
     * @param context
     */
    protected void setCurrentContext(Context context) {
        this.currentContext = context;
        // The manager is fetched once and then reused. The cast below means the context must be an
        // Activity. Each call registers that Activity, and both exit methods later call
        // manager.exit().
        if (manager == null) {
            manager = ActivityManager.getActivityManager();
        }
        manager.putActivity((Activity) context);
    }

    public void onDestroy(Context context) {

    }

    public void onPause(Context context) {
    }

    public void onRestart(Context context) {

    }

    public void onStart(Context context) {

    }

    public void onResume(Context context) {

    }

    public void onStop(Context context) {

    }

    public void onConfigurationChanged(Context context,
                                       Configuration newConfig) {

    }

    @Deprecated
    @Override
    public void pay(Context context, String itemName, Integer amount, String callBackInfo) {

    }

    @Deprecated
    @Override
    public void pay(Context context, String userId, String itemName, Integer amount, String callBackInfo) {

    }

    @Override
    public void pay(Context context, PayParams payParams, PayCallback payCallback) {
    }

    /**
     * Reports exit success with an empty string and then calls manager.exit(). With a null
     * exitCallback neither happens.
     */
    @Override
    public void exit(Context context, Object customParam, ExitCallback exitCallback) {
        if (exitCallback != null) {
            exitCallback.onExitSuccess("");
            if (manager != null) {
                manager.exit();
            }
        }
    }

    /**
     * Null until the first setCurrentContext, so exit() does nothing before then.
     */
    protected ActivityManager manager = null;


    @Override
    public void exit() {
        if (manager != null) {
            manager.exit();
        }
    }

    @Override
    public void setUserExtData(Context context, Map<String, String> userExtData) {
        // The data is stored before the context and action checks, so even calls that return early
        // update buildPackageInfo.
        buildPackageInfo.setUserExtData(userExtData);

        LogUtil.d(TAG, "userExtData:" +  JSON.toJSONString(userExtData));

        String action = userExtData.get("ACTION");
        // 未指定 提交数据的上下文
        if (context == null) {
            LogUtil.w("setUserExtData context is null");
            return;
        }
        // 未指定 提交数据的类型
        if (Strings.isNullOrEmpty(action)) {
            LogUtil.w("setUserExtData action is null");
            return;
        }


        // Actions outside BASE_ATION_LIST skip validation and the saveGameInfo upload. They only
        // show the dialog, are sent through EquipmentDataSender, and return.
        if (!UserExtDataKeys.BASE_ATION_LIST.contains(action)) {
            FASTACCESSChannelInterfaceImpl.showSetUserExtDataDialog(context,userExtData);
            EquipmentDataSender.send(userExtData);
            return;
        }

        // 检测必传的项
        check(context,"ACTION",userExtData);
        // Keys checked without a default: a missing one is set to "1" and a toast is shown. ACTION
        // is already known to be non-empty at this point.
        check(context,"ROLE_ID",userExtData);
        check(context,"ROLE_NAME",userExtData);
        //  roleLevel 默认为1
        checkIsNumber(context, "ROLE_LEVEL","1",userExtData);
        //  zoneId 默认为1
        check(context, "ZONE_ID",userExtData);
        // A missing ZONE_NAME gets the given default with only a log warning, no toast.
        check(context, "ZONE_NAME","1区",userExtData);
        //  balance 默认为0
        checkIsNumber(context, "BALANCE","0",userExtData);
        //  vipLevel 默认为1
        checkIsNumber(context, "VIP","1",userExtData);
        //  partyName 默认为无帮派
        check(context, "PARTY_NAME","无帮派",userExtData);

        // A missing ZONE_ID was already set to "1" by check above. An empty one keeps the previous
        // gameServerId.
        String zoneId = userExtData.get("ZONE_ID");
        if(!TextUtils.isEmpty(zoneId)) {
            gameServerId = zoneId;
        }
        final String url = buildPackageInfo.getAccessOpenApiUrl() + "/login/saveGameInfo.hl?";

        // The upload runs on a new thread. userLoginResponse must be set by then; otherwise the
        // exception is caught and logged, and setUserExtData0 is never called.
        new Thread("saveGameInfo") {
            @Override
            public void run() {

                try {
                    final Map<String, String> params = new HashMap<>();
                    // putAndUrlEncode stores each value URL-encoded, so getCompleteUrl can join
                    // them directly into the query.
                    UrlUtil.putAndUrlEncode(params, "uid", userLoginResponse.getUid() + "");
                    UrlUtil.putAndUrlEncode(params, "productId", buildPackageInfo.getProductId() + "");
                    UrlUtil.putAndUrlEncode(params, "channelId",buildPackageInfo.getChannelInfo().getId() + "");
                    UrlUtil.putAndUrlEncode(params, "channel", buildPackageInfo.getChannelInfo().getChannel());
                    UrlUtil.putAndUrlEncode(params, "channelUid", userLoginResponse.getChannelUid());
                    UrlUtil.putAndUrlEncode(params, "accessToken", userLoginResponse.getAccessToken());
                    UrlUtil.putAndUrlEncode(params, "action", userExtData.get("ACTION"));
                    UrlUtil.putAndUrlEncode(params, "balance", userExtData.get("BALANCE"));
                    UrlUtil.putAndUrlEncode(params, "roleId", userExtData.get("ROLE_ID"));
                    UrlUtil.putAndUrlEncode(params, "roleName", userExtData.get("ROLE_NAME"));
                    UrlUtil.putAndUrlEncode(params, "roleLv", userExtData.get("ROLE_LEVEL"));
                    UrlUtil.putAndUrlEncode(params, "partyName", userExtData.get("PARTY_NAME"));
                    UrlUtil.putAndUrlEncode(params, "vip", userExtData.get("VIP"));
                    UrlUtil.putAndUrlEncode(params, "zoneId", userExtData.get("ZONE_ID"));
                    UrlUtil.putAndUrlEncode(params,"zoneName", userExtData.get("ZONE_NAME"));
                    UrlUtil.putAndUrlEncode(params,"appVersion", userExtData.get("APP_VERSION"));
                    UrlUtil.putAndUrlEncode(params,"appResVersion", userExtData.get("APP_RES_VERSION"));

                    String curl = UrlUtil.getCompleteUrl(url, params);

                    curl = UrlUtil.addUUID(curl);

                    LogUtil.d("saveGameInfo url=" + curl);
                    String result = AccessHttpService.doGet(curl);
                    LogUtil.d("saveGameInfo result=" + result);

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread after the request returns, whatever the
                            // result. The cast above requires the context to be an Activity.
                            setUserExtData0(context, userExtData);
                            // The toast appears only when the body ends with "code:5". It shows
                            // the localized network error with that code appended.
                            if(!TextUtils.isEmpty(result) && result.endsWith("code:5")) {
                                Toast.makeText(context,RStrings.get("Key_Network_Error") + "code:5",Toast.LENGTH_LONG).show();
                            }

                        }

                    });
                } catch(Exception e) {
                    Log.e(TAG, "saveGameInfo", e);
                }
            }

        }.start();
    }

    /**
     * Subclass hook called on the UI thread after saveGameInfo has answered.
     */
    protected void setUserExtData0(Context context, Map<String, String> userExtData) {

    }


    /**
     * Fills a missing value with defaultValue, logging but not toasting. It then toasts if the
     * value is not all digits, and keeps the value either way. For example, ROLE_LEVEL "12a" is
     * toasted but stays "12a", and a missing one becomes "1".
     */
    protected void checkIsNumber(Context context, String key,String defaultValue, Map<String, String> userExtData) {
        check(context, key, defaultValue, userExtData);
        String value = userExtData.get(key);
        if(!isNumeric(value)) {
            Toast.makeText(context, "setUserExtData["+key+"]必须为数字,当前值为:"+value,Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Scans from the last character to the first. It is true only for non-empty strings made
     * entirely of Character.isDigit characters: "-3", "1.5", "" and null are all false.
     */
    public boolean isNumeric(String str){
        if(!Strings.isNullOrEmpty(str)) {
            for(int i = str.length();--i>=0;){
                if(!Character.isDigit(str.charAt(i))){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * No default given: a missing key becomes "1" and a visible toast is shown.
     */
    private void check(Context context, String key,Map<String, String> userExtData) {
        check(context, key, null, userExtData);
    }

    private void check(Context context, String key,String defaultValue, Map<String, String> userExtData) {
        // Only null counts as missing, so an empty string passes unchanged.
        if(userExtData.get(key) == null) {

            String msg = "setUserExtData["+key+"]不能为空";
            if (defaultValue == null) {
                userExtData.put(key, "1");
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            } else {
                Log.w(TAG, msg);
                userExtData.put(key, defaultValue);
            }
        }
    }


    /**
     * 使用渠道的token验证
     */
    @Deprecated
    protected ReturnValue<UserLoginResponse> validateSid(Context context) {
        // Synchronous form: the network call runs on the caller's thread and gives no callback.
        // Any exception becomes a SYSTEM_ERROR result carrying the exception message.
        ReturnValue<UserLoginResponse> returnValue = null;
        try {

            if (context == null) {
                context = getCurrentContext();
            }

            // Only the nickname is URL-encoded. channelUid and sessionId are inserted as they are,
            // and extendInfo is appended verbatim after the formatted fragment.
            String requestUrl = buildPackageInfo.getLoginValidateUrl() + String.format(
                    "&channelUid=%s&sessionId=%s&nickName=%s",
                    getChannelUid(), getSessionId(), getNickName()) + getExtendInfo();
            LogUtil.d(TAG, "validateSid请求url:" + requestUrl);
            //用渠道的token再次验证
            String response = AccessHttpService.doGet(requestUrl);
            returnValue = doValidateResponse(context,response,null);

        } catch (Exception e) {
            LogUtil.e(TAG, "validateSid失败", e);
            returnValue = new ReturnValue<UserLoginResponse>();
            returnValue.setCode("SYSTEM_ERROR");
            returnValue.setGroup("SYSTEM_ERROR");
            returnValue.setDesc(e.getMessage());
        }
        return returnValue;
    }


    /**
     * Adapts to ILoginResponse: success passes on the UserLoginResponse value, and failure passes
     * the description text.
     */
    protected void validateSid(Context context, final ILoginResponse callback) {
        validateSid(context, new IResponse() {
            @Override
            public void callback(ReturnValue<UserLoginResponse> returnValue) {
                callback.success(returnValue.getValue());
            }

            @Override
            public void failed(ReturnValue<UserLoginResponse> returnValue) {
                callback.fail(returnValue.getDesc());
            }
        });
    }

    /**
     * 使用渠道的token验证
     */
    @Deprecated
    protected void validateSid(Context context, final IResponse iResponse) {
        // A null context falls back to the stored current context. The cast below requires it to
        // be an Activity.
        if(context == null) {
            context = getCurrentContext();
        }
        final Context finalContext = context;

        // Time since the channel login was started, sent as a login_channel event. For example,
        // lastLoginTime 5000 ms earlier sends "t=5000ms". If lastLoginTime was never set it stays
        // 0, and the whole epoch time is sent.
        String loginUseTime = (System.currentTimeMillis() - lastLoginTime) + "ms";
        EquipmentDataSender.send(UserExtDataKeys.Action.login_channel,"t=" + loginUseTime);
        LogUtil.d("loginUseTime=" + loginUseTime);

        String requestUrl = buildPackageInfo.getLoginValidateUrl() + String.format(
                "&channelUid=%s&sessionId=%s&nickName=%s",
                getChannelUid(), getSessionId(), getNickName()) + getExtendInfo();
        LogUtil.d("fastaccess","validateSid请求url:" + requestUrl);

        //用渠道的token再次验证
        final AsyncHttpResponse httpResponse = new AsyncHttpResponse() {
            public void getMsg(int status, String response) {

                // The status is only logged. Every reply, failed ones included, goes to
                // doValidateResponse, where unparsable text turns into SYSTEM_ERROR and
                // iResponse.failed.
                Log.d("fastaccess","validateSid响应status=" + status);
                doValidateResponse(finalContext,response,iResponse);
            }
        };

        HttpTask httpTask=new HttpTask(((Activity) context), httpResponse);
        Map<String, String> headers = new HashMap<String, String>();

        // Signing headers come from AccessHttpService, and the request is retried up to 3 times.
        headers = AccessHttpService.setSignInfo(context,headers);
        httpTask.setHeaders(headers);
        httpTask.setUrl(requestUrl).
        setRetiesTimes(3).executeOnHttpTaskExecutor();
    }

    /**
     *
     * @param response
     * @param iResponse  可空
     * @return
     */
    private ReturnValue<UserLoginResponse> doValidateResponse(Context context, String response,IResponse iResponse) {
        // Flow: parse the reply; on success store the user and tag the crash reporter; show UI for
        // the special codes; then notify iResponse, which is null on the synchronous path.
        ReturnValue<UserLoginResponse> returnValue = null;
        try {
            LogUtil.d("fastaccess","validateSid响应:" + response);
            // A null reply parses to null, so the isSuccess call throws. That exception, like any
            // other here, is turned into SYSTEM_ERROR by the catch.
            returnValue = JSON.parseObject(response,ReturnValue.class);
            if(returnValue.isSuccess()) {
                // The generic parse cannot type "value", so it is read again as UserLoginResponse.
                UserLoginResponse loginResponse = JSON.parseObject(response).getObject("value", UserLoginResponse.class);
                // This writes the static field, so every instance and the probe thread now see
                // this user.
                this.userLoginResponse = loginResponse;
                returnValue.setValue(loginResponse);
                process3thPart(context);
            }
            String channel = buildPackageInfo.getChannelInfo().getChannel();
            // The code checks are independent and ignore case. Each shows its own UI before
            // iResponse is notified.
            if ("USER_VALIDATE_FAILED".equalsIgnoreCase(returnValue.getCode())) {
                Toast.makeText(context, channel + RStrings.get("Key_Validate_Fail"), Toast.LENGTH_LONG).show();
            }
            if ("BIND_TRIAL_PLAY_ACCOUNT_CONFLICT".equalsIgnoreCase(returnValue.getCode())) {
                bindSelect();
            }
            if ("REGISTER_CLOSE".equalsIgnoreCase(returnValue.getCode())) {
                new AlertDialog.Builder(context).setTitle(RStrings.get("Key_Remind")).setMessage(returnValue.getDesc()).setPositiveButton(RStrings.get("Key_Confirm"), null).show();
            }
            if ("MAINTAINING".equalsIgnoreCase(returnValue.getCode())) {
                String message = returnValue.getDesc();
                if(onMaintenanceCalback != null) {
                    onMaintenanceCalback.onMaintenance(message);
                } else {
                    defaultMaintenance(context, message);
                }

            }

            // Customer service is set up only after a successful callback, and only when the
            // product config enables it.
            if (iResponse != null) {
                if (returnValue.isSuccess()) {
                    iResponse.callback(returnValue);
                    if (openCustomerService()) {
                        CustomerServiceVoidImpl.getInterface().init(context, this, buildPackageInfo, null);
                    } else {
                        LogUtil.d("customerService：产品上的客服功能关闭");
                    }
                } else {
                    iResponse.failed(returnValue);
                }
            }
        } catch (Exception e) {
            // Exceptions from any step above, including from the callbacks, end here.
            // iResponse.failed then receives SYSTEM_ERROR.
            LogUtil.e(TAG, "validateSid失败", e);
            returnValue = new ReturnValue<UserLoginResponse>();
            returnValue.setCode("SYSTEM_ERROR");
            returnValue.setGroup("SYSTEM_ERROR");
            returnValue.setDesc(e.getMessage());
            if (iResponse != null) {
                iResponse.failed(returnValue);
            }
        }

        return returnValue;
    }

    /**
     * Empty hook, called when validation returns BIND_TRIAL_PLAY_ACCOUNT_CONFLICT.
     */
    protected void bindSelect() {

    }

    /**
     * Non-cancelable dialog, and the context must be an Activity. Confirm moves the task back,
     * finishes the Activity, opens the home screen and then kills this process.
     */
    protected void defaultMaintenance(final Context context, String message) {
        LogUtil.i("defaultMaintenance:" + message);
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(RStrings.get("Key_Notice"))
                .setMessage(message)
                .setPositiveButton(RStrings.get("Key_Confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Activity activity = (Activity) context;
                        activity.moveTaskToBack(true);
                        activity.finish();
                        //模拟使程序进入后台
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        //结束当前进程
                        android.os.Process.killProcess(android.os.Process.myPid());

                    }
                }).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Sets the crash-reporting user id to the validated uid. A failure is only logged as a
     * warning, so validation carries on.
     */
    private void process3thPart(Context context) {
        try {
            BuglyDefaultImpl.getInstance().setUserId(userLoginResponse.getUid() + "");
        } catch(Exception ex) {
            Log.w(TAG, "BuglyUtil.setUserId failed," + ex.getMessage());

        }
    }

    /**
     * These getters return "" for null, so String.format does not insert the text "null" into the
     * URL.
     */
    private String getChannelUid() {
        return channelUid == null ? "" : channelUid;
    }

    private String getExtendInfo() {
        return extendInfo == null ? "" : extendInfo;
    }

    /**
     * Encodes the nickname as UTF-8. If that charset is reported unsupported, it falls back to the
     * platform-default encode.
     */
    private String getNickName() {
        String newName;

        if (nickName == null) {
            newName = "";
        } else {
            try {
                newName = URLEncoder.encode(nickName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                newName = URLEncoder.encode(nickName);
            }
        }
        return newName;
    }

    private String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    /**
     * Synchronized and lazy: only the first successful call reads the config and builds the proxy.
     * Later calls return the cached proxy and ignore their context. After a failure, singleton
     * stays null, so the next call tries again.
     */
    public synchronized static ChannelInterface getCurrentSingleton(Context context) {

        if (singleton != null) {
            return singleton;

        } else {

            String channel_config = "";
            try {
                InputStream is = context.getAssets().open("channel_config.json");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "utf-8"));
                StringBuilder stringBuilder = new StringBuilder();
                String temp;
                // Lines are joined without newlines, which is fine for JSON input.
                while ((temp = bufferedReader.readLine()) != null) {
                    stringBuilder.append(temp);
                }
                channel_config = stringBuilder.toString();
                // Streams are closed only when reading succeeds. A read failure falls back to
                // Constants.defaultJsonConfig.
                is.close();
                bufferedReader.close();
            } catch (Exception e) {
                //app的 assets下可能没有channel_config，使用默认配置
                channel_config = Constants.defaultJsonConfig;
            }
            try {
                BuildPackageInfo buildPackageInfo = JSON.parseObject(channel_config, BuildPackageInfo.class);

                //设置统计的参数
                StatisticsUtil.setAppKey(buildPackageInfo.getStatisticParas());
                StatisticsUtil.setChannel(buildPackageInfo.getChannelInfo().getChannel());
                StatisticsUtil.onCreate(context);

                //初始化网络工具
                AccessHttpService.init(context, buildPackageInfo, 20000, 12000, 3);

                // This runs after AccessHttpService.init, so the subclass constructor and its
                // probe thread start with the HTTP layer already set up.
                singleton = getCurrentSingleton(buildPackageInfo, context);

            } catch (Exception e) {
                Log.e(TAG, "初始化hoolai sdk失败,读取或者解析channel_config.json出错",e);
                throw new RuntimeException("getCurrentSingleton failed", e);
            }


            return singleton;
        }
    }


    private static ChannelInterface getCurrentSingleton(BuildPackageInfo buildPackageInfo, Context context) throws Exception {

        // The configured class needs a public constructor taking BuildPackageInfo. It must also
        // extend AbstractChannelInterfaceImpl, because of the proxy casts below.
        Class<?> clazz = Class.forName(buildPackageInfo.getChannelInterfaceImplClassName());
        Constructor<?> ctor = clazz.getConstructor(BuildPackageInfo.class);
        ChannelInterface channelInterface = (ChannelInterface) ctor.newInstance(buildPackageInfo);

        logChanelInfo(buildPackageInfo);

        // isSingle in the config picks the proxy type that wraps the implementation.
        if (buildPackageInfo.isSingle()) {

            return new ChannelInterfaceProxySingle((AbstractChannelInterfaceImpl) channelInterface);
        } else {

            return new ChannelInterfaceProxyUnion((AbstractChannelInterfaceImpl) channelInterface);
        }

    }

    private static void logChanelInfo(BuildPackageInfo buildPackageInfo) {

        ChannelInfo channelInfo = buildPackageInfo.getChannelInfo();
        LogUtil.d(TAG, "BuildPackageInfo buildPakcgeId:" + buildPackageInfo.getBuildPackageId());
        LogUtil.d(TAG, "BuildPackageInfo channelId:" + channelInfo.getId());
        LogUtil.d(TAG, "BuildPackageInfo channel:" + channelInfo.getChannel());
        LogUtil.d(TAG, "BuildPackageInfo productId:" + channelInfo.getProductId());
        LogUtil.d(TAG, "BuildPackageInfo package:" + channelInfo.getPackageName());
        LogUtil.d(TAG, "BuildPackageInfo name:" + channelInfo.getChannelName());
        LogUtil.d(TAG, "BuildPackageInfo developerUid:" + buildPackageInfo.getDeveloperUid());
        LogUtil.d(TAG, "BuildPackageInfo version:" + buildPackageInfo.getVersion());
        // The channel's extendInfo is parsed as JSON. If it parses to null, only the fixed fields
        // are logged; otherwise each of its keys is logged too.
        JSONObject jsonObject = JSON.parseObject(channelInfo.getExtendInfo());
        if (jsonObject == null) {
            return;
        }
        Set<String> keySet = jsonObject.keySet();
        for (String key : keySet) {
            String value = jsonObject.getString(key);
            LogUtil.d(TAG, "BuildPackageInfo " + key + ":" + value);
        }
    }


    public ChannelInfo getChannelInfo() {
        return buildPackageInfo.getChannelInfo();
    }


    public boolean isInit() {
        return init;
    }

    /**
     * The only place that sets the init flag; nothing in this class clears it.
     */
    public void initSuccess() {

        this.init = true;
    }

    /**
     * Final, and null until setCurrentContext has been called.
     */
    public final Context getCurrentContext() {
        return this.currentContext;
    }

    @Override
    public void onNewIntent(Intent newIntent) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onBackPressed() {
    }


    protected String getServerId() {
        return serverId;
    }

    /**
     * Synchronous: the network call runs on the caller's thread. It returns null when nobody is
     * logged in, or after a failed reply, which also shows its description in a toast.
     */
    @Override
    public ServerInfos getServerList(Context context, String version) {

        ServerInfos serverInfos = null;
        if (userLoginResponse == null) {
            return serverInfos;
        }

        Map<String, String> params = new HashMap<String, String>();

        params.put("accessToken", userLoginResponse.getAccessToken());
        params.put("uid", userLoginResponse.getUid() + "");
        params.put("channelUid", userLoginResponse.getChannelUid());
        params.put("channel", userLoginResponse.getChannel());
        params.put("productId", buildPackageInfo.getProductId() + "");
        params.put("version", version);

        String response = AccessHttpService.doGet(buildPackageInfo.getAccessOpenApiUrl() + "/server/getServerList.hl", params, null);
        Log.d("fastaccess", "ServerList: " + response);

        // The reply is parsed twice: once as ReturnValue for the code, then "value" as a Map
        // holding the userServerList and serverList arrays.
        ReturnValue<Map<String, List<JSONObject>>> returnValue = JSON.parseObject(response, ReturnValue.class);
        if (returnValue.isSuccess()) {
            Map<String, List<JSONObject>> serversListMap = JSON.parseObject(response).getObject("value", Map.class);
            serverInfos = new ServerInfos(serversListMap.get("userServerList"), serversListMap.get("serverList"));
            // Only ids from serverList, not userServerList, become selectable.
            this.serverIds.clear();
            for(ServerInfo ss : serverInfos.getServerList()) {
                this.serverIds.add(ss.getServerId());
            }
        } else {
            Toast.makeText(context, returnValue.getDesc(), Toast.LENGTH_LONG).show();
        }

        return serverInfos;
    }

    @Override
    public void getServerList(Context context, String version, GetServerListCallback callback) {
        // Without a login it fails at once with ("Fail", "Please Login First!") and sends no
        // request.
        if (userLoginResponse == null) {
            callback.onFail("Fail", "Please Login First!");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", userLoginResponse.getAccessToken());
        params.put("uid", userLoginResponse.getUid() + "");
        params.put("channelUid", userLoginResponse.getChannelUid());
        params.put("channel", userLoginResponse.getChannel());
        params.put("productId", buildPackageInfo.getProductId() + "");
        params.put("version", version);

        HttpTask httpTask = new HttpTask((Activity) context, new AsyncHttpResponse() {

            @Override
            public void getMsg(int status, String response) {
                if (AsyncHttpResponse.STATUS_SUCCESS == status) {
                    ServerInfos serverInfos;
                    Log.d("fastaccess", "ServerList: " + response);

                    ReturnValue<Map<String, List<JSONObject>>> returnValue = JSON.parseObject(response, ReturnValue.class);
                    if (returnValue.isSuccess()) {
                        Map<String, List<JSONObject>> serversListMap = JSON.parseObject(response).getObject("value", Map.class);
                        serverInfos =  new ServerInfos(serversListMap.get("userServerList"), serversListMap.get("serverList"));

                        AbstractChannelInterfaceImpl.this.serverIds.clear();
                        for(ServerInfo ss : serverInfos.getServerList()) {
                            AbstractChannelInterfaceImpl.this.serverIds.add(ss.getServerId());
                        }
                        callback.onSuccess(serverInfos);
                    } else {
                        callback.onFail(returnValue.getCode(), returnValue.getDesc());
                    }

                } else {
                    // A non-success HTTP status is reported as "Network Problem" no matter what
                    // the body says.
                    callback.onFail("Network Problem", "网络异常！");
                }
            }
        });

        httpTask.setUrl(buildPackageInfo.getAccessOpenApiUrl() + "/server/getServerList.hl").setParams(params).executeOnHttpTaskExecutor();
    }

    @Override
    public boolean selectServer(Context context, String serverId) {

        boolean selected = true;
        // An id missing from the last server list is refused with a toast, and the method returns
        // false.
        if(!this.serverIds.contains(serverId)) {
            Toast.makeText(context, "服务器ID不对，请先获取服务器列表！", Toast.LENGTH_LONG).show();
            selected = false;
        } else {

            this.serverId = serverId;

            // The report is fire-and-forget: true is returned before the server answers, and the
            // reply is ignored.
            Thread t = new Thread() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("accessToken", userLoginResponse.getAccessToken());
                    params.put("uid", userLoginResponse.getUid() + "");
                    params.put("channelUid", userLoginResponse.getChannelUid());
                    params.put("channel", userLoginResponse.getChannel());
                    params.put("productId", buildPackageInfo.getProductId() + "");
                    params.put("serverId", serverId);
                    AccessHttpService.doGet(buildPackageInfo.getAccessOpenApiUrl() + "/server/selectServer.hl", params, null);
                }
            };
            t.start();
        }

        return selected;
    }

    /**
     * Callback form. The serverId is stored before the request, so it stays set even if the server
     * then refuses it.
     */
    @Override
    public void selectServer(Context context, String serverId, final SelectServerCallback callback) {
        if(!this.serverIds.contains(serverId)) {
            callback.onFail("serverId not exist", "服务器ID不对，请先获取服务器列表！");

        } else {
            this.serverId = serverId;
            Map<String, String> params = new HashMap<String, String>();
            params.put("accessToken", userLoginResponse.getAccessToken());
            params.put("uid", userLoginResponse.getUid() + "");
            params.put("channelUid", userLoginResponse.getChannelUid());
            params.put("channel", userLoginResponse.getChannel());
            params.put("productId", buildPackageInfo.getProductId() + "");
            params.put("serverId", serverId);

            HttpTask httpTask = new HttpTask((Activity) context, new AsyncHttpResponse() {

                @Override
                public void getMsg(int status, String response) {
                    if (AsyncHttpResponse.STATUS_SUCCESS == status) {
                        Log.d("fastaccess", "selectServer: " + response);

                        ReturnValue<?> returnValue = JSON.parseObject(response, ReturnValue.class);
                        if (returnValue.isSuccess()) {
                            callback.onSuccess();
                        } else {
                            callback.onFail(returnValue.getCode(), returnValue.getDesc());
                        }

                    } else {
                        callback.onFail("Network Problem", "网络异常！");
                    }
                }
            });

            httpTask.setUrl(buildPackageInfo.getAccessOpenApiUrl() + "/server/selectServer.hl").setParams(params).executeOnHttpTaskExecutor();
        }
    }

    /**
     * By default there is no push or BI interface; both return null.
     */
    @Override
    public PushInterface getPushInterface(Context context) {
        return null;
    }

    @Override
    public BiInterface getBiInterface(Context context) {
        return null;
    }


    /**
     * These overloads fill the missing notLoginUid or test with null before calling the full
     * version.
     */
    protected String getCallBackInfo(String callBackInfo) {
        return getCallBackInfo(null, null, callBackInfo);
    }

    /**
     * 获取回调信息，用于区分是新会员登录的正常还是 未登录就支付的(一般为免费领取类或者试用类)
     * @param notLoginUid
     * @param callBackInfo
     * @return
     */
    protected String getCallBackInfo(String notLoginUid, String callBackInfo) {
        return getCallBackInfo(notLoginUid, null, callBackInfo);
    }


    protected String getCallBackInfo(Boolean test, String callBackInfo) {
        return getCallBackInfo(null, test, callBackInfo);
    }
    /**
     * 获取回调信息，用于区分是新会员登录的正常还是 未登录就支付的(一般为免费领取类或者试用类)
     * @param notLoginUid
     * @param test true 本身就是 测试环境，false 本身为正式环境
     * @param callBackInfo
     * @return
     */
    public String getCallBackInfo(String notLoginUid, Boolean test, String callBackInfo) {
        // Builds uid|channelId|notLoginUid|serverId|test|gameServerId|||callBackInfo, and nulls
        // print as "null". For example, uid 42, channel 7, server "s1", zone "3" and info "abc"
        // give "42|7|null|s1|null|3|||abc".
        Long uid = 0L;
        if (userLoginResponse != null) {
            uid = userLoginResponse.getUid();
        }
        // An empty gameServerId is reset to null in the field itself, not just in the returned
        // string.
        if(gameServerId != null && gameServerId.length() == 0) {
            gameServerId = null;
        }
        return uid + "|" + buildPackageInfo.getChannelInfo().getId() + "|" + notLoginUid + "|" + getServerId() + "|" + test + "|" + gameServerId + "|||" + callBackInfo;
    }

    @Override
    public int getBalance() {
        return 0;
    }

    @Override
    public String getMetaDataConfig(Context context, String key) {
        // Reads manifest meta-data. It returns "" for a missing key, missing meta-data or an
        // unknown package, and non-string values through toString.
        String result = "";
        try {
            ApplicationInfo ainfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(ainfo != null && ainfo.metaData != null) {
                Object tmp = ainfo.metaData.get(key);
                result = (tmp == null ? "" : tmp.toString());
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return result;
    }

    @Override
    public void setBindPhoneCallback(BindPhoneCallback callback) {

    }


    public void saveCallbackInfo(final Context context, final String orderId, final PayParams payParams) {
        saveCallbackInfo(context, orderId, payParams, false);
    }

    /**
     * A callbackInfo without "|||" is wrapped by getCallBackInfo, with test null inside it, and
     * the separate channelId, uid, gameServerId and test parameters are added. A value that is
     * already wrapped skips both steps. callbackInfo and itemName must be non-null, since only
     * UnsupportedEncodingException is caught.
     */
    public String getSaveCallbackExInfo(PayParams payParams, boolean test) {

        String constExInfo = "";
        String callBackInfo = payParams.getCallbackInfo();
        try {
            if(!callBackInfo.contains("|||")) {
                callBackInfo = getCallBackInfo(callBackInfo);
                constExInfo += "&channelId=" + buildPackageInfo.getChannelInfo().getId();
                Long uid = 0L;
                if (userLoginResponse != null) {
                    uid = userLoginResponse.getUid();
                }
                constExInfo += "&uid=" + uid;
                constExInfo += "&gameServerId=" + gameServerId;
                constExInfo += "&test=" + test;
            }
            callBackInfo = URLEncoder.encode(callBackInfo, "utf-8");
            constExInfo += "&itemName=" + URLEncoder.encode(payParams.getItemName(), "utf-8") +
                    "&amount=" + payParams.getAmount();

            String notifyUrl = payParams.getExtendParam("NOTIFY_URL_KEY");
            if(!Strings.isNullOrEmpty(notifyUrl)) {
                constExInfo += "&clientNotifyUrl=" + URLEncoder.encode(notifyUrl , "utf-8");
            }
            if(!Strings.isNullOrEmpty(payParams.getExtendParam("gpsAdid"))) {
                // gpsAdid is appended as it is, without URL encoding.
                constExInfo += "&gpsAdid=" + payParams.getExtendParam("gpsAdid");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returns a fragment starting with "&", meant to follow id=orderId in the request URL.
        return "&callbackInfo=" + callBackInfo + constExInfo;
    }

    public void saveCallbackInfo(final Context context, final String orderId, final PayParams payParams, boolean test) {

        String url = buildPackageInfo.getChargeOpenApiUrl() + "/saveCallbackInfo.hl?id=" + orderId +
            getSaveCallbackExInfo(payParams, test);

        LogUtil.d("saveCallbackInfo:" + url);
        HttpTask httpTask = new HttpTask(((Activity)context),new AsyncHttpResponse() {
            @Override
            public void getMsg(final int resultCode, String msg) {

                // Success requires result code 1 and a body of exactly "ok". Both success hooks
                // then run, the deprecated one first.
                if(1==resultCode && "ok".equals(msg)) {

                    onSaveCallbackInfoSuccess(context, orderId, payParams.getItemName(), payParams.getAmount());
                    onSaveCallbackInfoSuccess(context, orderId, payParams);
                }else {
                    Toast.makeText(context, RStrings.get("Key_Network_Error"), Toast.LENGTH_LONG).show();
                    // payCallback must already be set by the channel, or this failure path throws.
                    payCallback.onFail(RStrings.get("Key_Network_Error"));
                }

            }
        });
        httpTask.setUrl(url).executeOnHttpTaskExecutor();
    }

    @Deprecated
    public void saveCallbackInfo(final Context context, final String orderId, final String itemName,  final Integer amount, final String callBackInfo) {
        saveCallbackInfo(context, orderId, itemName, amount, callBackInfo, false);
    }

    /**
     *
     * @param context
     * @param orderId
     * @param itemName
     * @param amount
     */
    @Deprecated
    public void saveCallbackInfo(final Context context, final String orderId, final String itemName,  final Integer amount, final String callBackInfo, boolean test) {

        // The deprecated form wraps its values in PayParams and uses the same request path.
        PayParams payParams = new PayParams(itemName, amount, callBackInfo);
        saveCallbackInfo(context, orderId, payParams, test);
    }

    /**
     * 保存成功
     * @param context
     * @param orderId
     * @param itemName
     * @param amount
     */
    @Deprecated
    protected void onSaveCallbackInfoSuccess(final Context context, final String orderId, final String itemName, final Integer amount) {

    }

    /**
     * 保存成功
     * @param context
     * @param payParams 参数
     */
    protected void onSaveCallbackInfoSuccess(final Context context, final String orderId, final PayParams payParams) {

    }



    /**
     * A new empty map on each call by default, so hasFunctionCode is false for every code unless a
     * subclass overrides this.
     */
    public Map<Integer, String> getSpecialFunctionCodes() {
        return new HashMap<Integer, String>();
    }


    public boolean hasFunctionCode(int functionCode) {
        return getSpecialFunctionCodes().keySet().contains(functionCode);
    }

    @Override
    public void invokeSpecialFunction(int functionCode, Object... paras) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false means the event is not consumed. The touch handler below does the same.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case AccessHttpService.REQ_READ_PHONE_PERMISSION_CODE:
            {
                // Only the read-phone permission code is handled. When the first result is
                // granted, the device id is set using currentContext, which must be an Activity.
                // Other request codes are ignored.
                if  ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) ) {
                    AccessHttpService.setDeviceId((Activity)this.currentContext,this.buildPackageInfo);
                } else {
                    LogUtil.d("Read Phone Permission request was denied");
                }
                return;
            }
        }

    }

    @Override
    public void getProductInfo(List<String> itemIds, ProductCallback productCallback) {

    }

    @Override
    public void reportData(String eventName, TreeMap<String, String> params) {

    }

    @Override
    public void facebookShare(FacebookShareType type, String path, FacebookShareCallback bc) {

    }

    @Override
    public void supportShortterm(ThirdPayCallback thirdPayCallback) {

    }

    @Override
    public Map<String, String> getSupportLanguages(Activity activity) {
        // An empty map by default, so switchLanguage rejects every key unless a subclass lists its
        // languages.
        return new HashMap<String, String>();
    }

    @Override
    public boolean switchLanguage(Activity activity, String languageKey) {
        Map<String, String> result = getSupportLanguages(activity);

        // Only a supported key is saved under "hl_language", which onCreate later passes to
        // RStrings.init.
        if (!result.containsKey(languageKey)) {
            return false;
        }
        PreferencesUtils.putString(activity, "hl_language", languageKey);
        return true;
    }
}
