package com.melretec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.foyo.FoyoSDKManager;
import com.foyo.http.okhttp.OkHttpUtils;
import com.foyo.login.callback.FoyoLoginCallback;
import com.foyo.login.callback.FoyoLoginErrorMsg;
import com.foyo.login.callback.OnFoyoLogoutListener;
import com.foyo.login.callback.OnFoyoSwitchAccountListener;
import com.melretec.callback.MelretecLoginResult;
import com.melretec.callback.MelretecPaymentResult;
import com.melretec.callback.MelretecSDKCallback;
import com.melretec.callback.OnMelretecExitCallback;
import com.melretec.callback.OnMelretecInitCallback;
import com.melretec.callback.OnMelretecLoginCallback;
import com.melretec.callback.OnMelretecLogoutCallback;
import com.melretec.callback.OnMelretecPayCallback;
import com.melretec.callback.OnMelretecSwitchAccountCallback;
import com.melretec.utils.MelretecHttpUtil;
import com.melretec.utils.MelretecSdkConfig;
import com.melretec.utils.MelretecSdkUtils;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * MelretecSDK
 */
public class MelretecSDK {
    private static final String DEFAULT_PKG_NAME = "com.melretec";
    private static volatile MelretecSDK instance;

    private List<IMelretecApplicationListener> applicationListeners;
    private OnMelretecInitCallback mInitCallback;// 初始化回调
    private OnMelretecLoginCallback mLoginCallback; // 登录回调
    private OnMelretecLogoutCallback mLogoutCallback; //注销账号回调
    private OnMelretecSwitchAccountCallback mSwitchAccountCallback; //切换账号回调处理结果
    private OnMelretecPayCallback mPayCallback; // 支付回调
    private OnMelretecExitCallback mExitCallback; // 退出回调

    private IMelretecActivityCallBack mActivityCallBack;
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    private Application application;

    private MelretecSDK(){
        applicationListeners = new ArrayList<IMelretecApplicationListener>(2);
    }

    public static MelretecSDK getInstance(){
        if(instance == null){
            synchronized (MelretecSDK.class){
                if(instance == null){
                    instance = new MelretecSDK();
                }
            }
        }
        return instance;
    }

    public Activity getActivity(){
        return mActivity;
    }

    public void runOnMainThread(Runnable action){
        if(mainThreadHandler != null){
            mainThreadHandler.post(action);
        }else{
            if(mActivity != null){
                mActivity.runOnUiThread(action);
            }
        }
    }

    /**
     * SDK初始化
     * @param activity
     */
    public void init(Activity activity){
        Log.d("MelretecSDK", "init");
        mActivity = activity;
        MelretecUser.getInstance().init();
        MelretecPay.getInstance().init();

        MelretecHttpUtil.getInstance().requestInit();

        Log.d("MelretecSDK", "foyoFlatfrom : " + MelretecConstants.isShowDefaultView);


        if (MelretecConstants.isShowDefaultView) {
            int foyoAppid = MelretecSdkUtils.getIntMeta(mActivity, "Melretec_APPID");

            Log.d("MelretecSDK", "foyoAppid : " + foyoAppid);

            FoyoSDKManager.newInstance().init(mActivity, foyoAppid + "");

            setDefaultLogoutListener();

            setDefaultSwitchAccountListener();

            getInitCallback().onInitSuccess();
        }
    }

    private void setDefaultLogoutListener() {
        FoyoSDKManager.newInstance().setLogoutListener(new OnFoyoLogoutListener() {
            @Override
            public void onLogoutSuccess() {
                MelretecSDK.getInstance().getLogoutCallback().onLogoutSuccess();
            }

            @Override
            public void onLogoutFail(String msg) {
                MelretecSDK.getInstance().getLogoutCallback().onLogoutFail(msg);
            }
        });
    }

    private void setDefaultSwitchAccountListener() {
        FoyoSDKManager.newInstance().setSwitchAccountListener(new OnFoyoSwitchAccountListener() {
            @Override
            public void onLoginSuccess(FoyoLoginCallback loginResult) {

                MelretecHttpUtil.getInstance().requestBind(loginResult.userId, loginResult.token, "", new MelretecSDKCallback() {
                    @Override
                    public void onResult(JSONObject result) {
                        MelretecConstants.foyoUserName = result.optString("sdk_username");
                        String sdkToken = result.optString("sdk_token");
                        String sdkExt = result.optString("sdk_ext");
                        MelretecLoginResult loginResult = new MelretecLoginResult();
                        loginResult.username = MelretecConstants.foyoUserName;
                        loginResult.token = sdkToken;
                        loginResult.ext = sdkExt;

                        MelretecSDK.getInstance().getSwitchAccountCallback().onLoginSuccess(loginResult);
                    }
                });

            }

            @Override
            public void onLoginError(FoyoLoginErrorMsg msg) {
                MelretecSDK.getInstance().getSwitchAccountCallback().onLoginFail(msg.msg);

            }

            @Override
            public void onLoginCancel() {
                MelretecSDK.getInstance().getSwitchAccountCallback().onLoginCancel();

            }

        });
    }

    /**
     * 初始化SDK配置文件
     * @param context
     */
    protected void initConfig(Context context){
        Log.d("MelretecSDK", "initConfig");
        MelretecSdkConfig.getInstance().loadConfig(context);
    }

    /*=========================
     * Set Callback
     *=========================
     */
    /**
     * 设置SDK初始化回调
     * */
    public void setSDKInitCallback(OnMelretecInitCallback callback){
        mInitCallback = callback;
    }

    /**
     * 设置SDK登录回调
     * */
    public void setSDKLoginCallback(OnMelretecLoginCallback callback){
        mLoginCallback = callback;
    }

    /**
     * 注销账号回调
     * @param callback
     */
    public void setSDKLogoutCallback(OnMelretecLogoutCallback callback){
        mLogoutCallback = callback;
    }

    /**
     * 处理切换账号登录回调接口
     * @param callback
     */
    public void setSDKSwitchAccountCallback(OnMelretecSwitchAccountCallback callback){
        mSwitchAccountCallback = callback;
    }

    /**
     * 设置SDK支付回调
     * */
    public void setSDKPayCallback(OnMelretecPayCallback callback){
        mPayCallback = callback;
    }

    /**
     * 设置SDK退出回调
     * */
    public void setSDKExitCallback(OnMelretecExitCallback callback){
        mExitCallback = callback;
    }

    public OnMelretecInitCallback getInitCallback(){
        if(mInitCallback == null){
            mInitCallback = new OnMelretecInitCallback() {
                @Override
                public void onInitSuccess() {
                }
                @Override
                public void onInitFail(String message) {
                }
            };
        }
        return mInitCallback;
    }

    public OnMelretecLoginCallback getLoginCallback(){
        if(mLoginCallback == null){
            mLoginCallback = new OnMelretecLoginCallback() {
                @Override
                public void onLoginSuccess(MelretecLoginResult loginResult) {
                }
                @Override
                public void onLoginFail(String message) {
                }
                @Override
                public void onLoginCancel() {
                }
            };
        }
        return mLoginCallback;
    }

    public OnMelretecLogoutCallback getLogoutCallback(){
        if(mLogoutCallback == null){
            mLogoutCallback = new OnMelretecLogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                }
                @Override
                public void onLogoutFail(String message) {
                }
            };
        }
        return mLogoutCallback;
    }

    public OnMelretecSwitchAccountCallback getSwitchAccountCallback(){
        if(mSwitchAccountCallback == null){
            mSwitchAccountCallback = new OnMelretecSwitchAccountCallback() {
                @Override
                public void onLoginSuccess(MelretecLoginResult loginResult) {
                }
                @Override
                public void onLoginFail(String message) {
                }
                @Override
                public void onLoginCancel() {
                }
            };
        }
        return mSwitchAccountCallback;
    }

    public OnMelretecPayCallback getPayCallback(){
        if(mPayCallback == null){
            mPayCallback = new OnMelretecPayCallback() {
                @Override
                public void onPaySuccess(MelretecPaymentResult result) {
                }
                @Override
                public void onPayFail(MelretecPaymentResult result) {
                }
                @Override
                public void onPayCancel() {
                }
            };
        }
        return mPayCallback;
    }

    public OnMelretecExitCallback getExitCallback(){
        if (mExitCallback == null) {
            mExitCallback = new OnMelretecExitCallback() {

                @Override
                public void onExitSuccess() {
                }

                @Override
                public void onExitFail(String message) {
                }
            };
        }
        return mExitCallback;
    }

    //Application/Activity回调接口封装
    /*=========================
     * Activity Callback
     *=========================
     */
    public void setActivityCallback(IMelretecActivityCallBack activityCallback){
        mActivityCallBack = activityCallback;
    }

    /**
     * Activity生命事件回调
     */

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("MelretecSDK", "onActivityResult");
        if (mActivityCallBack != null)
            mActivityCallBack.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        Log.d("MelretecSDK", "onBackPressed");
        if (mActivityCallBack != null)
            mActivityCallBack.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("MelretecSDK", "onConfigurationChanged");
        if (mActivityCallBack != null)
            mActivityCallBack.onConfigurationChanged(newConfig);
    }

    public void onCreate() {
        Log.d("MelretecSDK", "oncreate");
        if (mActivityCallBack != null)
            mActivityCallBack.onCreate();
    }

    public void onDestroy() {
        Log.d("MelretecSDK", "onDestroy");
        if (mActivityCallBack != null)
            mActivityCallBack.onDestroy();

        if (MelretecConstants.isShowDefaultView) {
            FoyoSDKManager.newInstance().onDestory(mActivity);
        }
    }

    public void onNewIntent(Intent intent) {
        Log.d("MelretecSDK", "onNewIntent");
        if (mActivityCallBack != null)
            mActivityCallBack.onNewIntent(intent);
    }

    public void onPause() {
        Log.d("MelretecSDK", "onPause");
        if (mActivityCallBack != null)
            mActivityCallBack.onPause();

        if (MelretecConstants.isShowDefaultView) {
            FoyoSDKManager.newInstance().onPause(mActivity);
        }


    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("MelretecSDK", "onRequestPermissionResult");
        if (mActivityCallBack != null)
            mActivityCallBack.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        Log.d("MelretecSDK", "onRestart");
        if (mActivityCallBack != null)
            mActivityCallBack.onRestart();

    }

    public void onResume() {
        Log.d("MelretecSDK", "onResume");
        if (mActivityCallBack != null)
            mActivityCallBack.onResume();

        if (MelretecConstants.isShowDefaultView) {
            FoyoSDKManager.newInstance().onResume(mActivity);
        }
    }

    public void onStart() {
        Log.d("MelretecSDK", "onStart");
        if (mActivityCallBack != null)
            mActivityCallBack.onStart();
    }

    public void onStop() {
        Log.d("MelretecSDK", "onStop");
        if (mActivityCallBack != null)
            mActivityCallBack.onStop();
    }

    /*=========================
     * User Module
     *=========================
     */
    /**
     * 登陆
     */
    public void login(){
        Log.d("MelretecSDK", "login");
        MelretecUser.getInstance().login(mActivity);
    }

    /**
     * 注销
     */
    public void logout(){
        Log.d("MelretecSDK", "logout");
        MelretecUser.getInstance().logout();
    }

    /*=========================
     * Pay Module
     *=========================
     */
    /**
     * 支付处理
     */
    public void pay(MelretecOrderData orderData){
        Log.d("MelretecSDK", "pay");
        MelretecPay.getInstance().pay(orderData,mActivity);
    }

    /**
     * 退出处理
     */
    public void exit(){
        Log.d("MelretecSDK", "exit");
        MelretecUser.getInstance().exit(mActivity);
    }

    public void setDebug(boolean isDebug) {
        if (isDebug) {
            MelretecSdkConfig.MelretecDEBUG = "1";
        } else {
            MelretecSdkConfig.MelretecDEBUG = "0";
        }
    }
    /**提交额外数据*/
    public void submitExtraData(MelretecRoleData data){
        Log.d("MelretecSDK", "submitExtraData : roleData.type" +data.getDataType());
        MelretecUser.getInstance().submitExtraData(data);
    }


    /**是否有自定义弹出框*/
    public boolean isHasExitDialog(){
        Log.d("MelretecSDK", "isHasExitDialog()");
        return MelretecUser.getInstance().isHasExitDialog();
    }
    /*=========================
     * Application
     *=========================
     */
    void onAppCreate(Application application){
        this.application = application;
        for (IMelretecApplicationListener proxyApp : applicationListeners) {
            proxyApp.onProxyCreate(application);
        }

        //NoHttp初始化
        NoHttp.initialize(application);
        Logger.setDebug(false);// 关闭NoHttp的调试模式
        Logger.setTag("MelretecSDK");// 设置NoHttp打印Log的TAG。

        if(MelretecConstants.isShowDefaultView){
            //okhttp框架
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    .readTimeout(10000L, TimeUnit.MILLISECONDS)
                    .build();
            OkHttpUtils.initClient(okHttpClient);

        }
    }

    /**
     * Application
     * @param context
     */
    void onAppAttachBaseContext(Application application,Context context){
        this.application = application;
        //释放多层包
        MultiDex.install(context);

        applicationListeners.clear();
        //加载所需配置文件
        initConfig(context);

        //加载渠道插件
        IMelretecApplicationListener app = initProxyApplication();
        if(app != null){
            applicationListeners.add(app);
        }
        for (IMelretecApplicationListener proxyApp : applicationListeners) {
            proxyApp.onProxyAttachBaseContext(application,context);
        }


    }

    void onAppConfigurationChanged(Application application,Configuration newConfig){
        for (IMelretecApplicationListener proxyApp : applicationListeners) {
            proxyApp.onProxyConfigurationChanged(application,newConfig);
        }
    }

    void onTerminate() {

        for (IMelretecApplicationListener proxyApp : applicationListeners) {
            proxyApp.onTerminate(application);
        }
    }


    /*=========================*/
    private IMelretecApplicationListener initProxyApplication(){
        List<String> applicationList = MelretecSdkConfig.getInstance().getApplicationList();
        String applicationName = "";
        if(applicationList != null && applicationList.size() > 0){
            applicationName = MelretecSdkConfig.getInstance().getApplicationList().get(0);
        }else{
            return null;
        }
        if(applicationName == null || TextUtils.isEmpty(applicationName)){
            return null;
        }else{
            if(applicationName.startsWith(".")){
                applicationName = DEFAULT_PKG_NAME + applicationName;
            }
        }
        Class<?> cl = null;
        try {
            cl = Class.forName(applicationName);
            return (IMelretecApplicationListener) cl.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
