package com.sdk.tysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.bean.DeviceMsg;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.event.SwitchUserEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.ITYApi;
import com.sdk.tysdk.interfaces.InitSDKListener;
import com.sdk.tysdk.interfaces.NeedLogoutCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.interfaces.SwitchUserCallBack;
import com.sdk.tysdk.interfaces.UserLoginOutFinishCallBack;
import com.sdk.tysdk.run.GameNoticeRun;
import com.sdk.tysdk.run.GamePayRun;
import com.sdk.tysdk.run.InfoRun;
import com.sdk.tysdk.run.LoginRun;
import com.sdk.tysdk.run.LogoutRun;
import com.sdk.tysdk.run.NewMsgNoticeRun;
import com.sdk.tysdk.run.OpenUIRun;
import com.sdk.tysdk.run.PublicNoticeRun;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.buoy.FloatViewImpl;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.TYLog;

import org.json.JSONObject;

import java.util.HashMap;


/**
 * 天宇sdk的入口：ITYApi 的实现，界面相关的工作交给 run/* 在主线程里做
 */
public final class TYSDKManager implements ITYApi {

    private static final String SDK_VER = "v4.0.3";

    public static Activity sActivity;
    public static SwitchUserCallBack sSwitchUserCallBack;
    public static NeedLogoutCallBack mNeedLogoutCallBack;
    public static OnPaymentListener sOnPaymentListener;
    public static boolean sLoginErrorMsgShow = true;
    public static boolean sShowregistErrorMsg = true;
    public static String sServerID;

    private static TYSDKManager instance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean canLoginErrorCB;

    public static synchronized TYSDKManager getInstance() {
        if (instance == null) {
            instance = new TYSDKManager();
            TYEvent.getDefault().register(instance);
        }
        return instance;
    }

    /** 登录过期（99999）：清掉登录状态，通知游戏 */
    public static void GoOut() {
        clearUser();
        mNeedLogoutCallBack.needLogout();
    }

    private static void clearUser() {
        TYAppService.token = "";
        TYAppService.mem_id = "";
        TYAppService.small_mem_id = "";
        TYAppService.tyuserinfo = null;
        if (sActivity != null) {
            FloatViewImpl.getInstance(sActivity).removeFloatView();
        }
    }

    @Override
    public void initSDK(Activity activity, TYParam tyParam, boolean isCanceledCP, InitSDKListener callBack) {
        initSDK(activity, tyParam, callBack);
    }

    @Override
    public void initSDK(final Activity activity, TYParam tyParam, final InitSDKListener callBack) {
        sActivity = activity;
        Ry.init(activity);
        TYAppService.appid = tyParam.getAppid();
        TYAppService.clientId = tyParam.getClientId();
        TYAppService.clientKey = tyParam.getClientKey();
        TYAppService.targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
        TYAppService.dm = new DeviceMsg("", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        NetHandler.init(new NewNetCallBack<NewInitSdkBean>() {
            @Override
            public void onSuccess(NewInitSdkBean bean) {
                TYAppService.sNewInitSdkBean = bean;
                TYAppService.tyb_payway = bean.tyb_payway;
                TYAppService.sIsInitSuccess = true;
                callBack.initSuccess("初始化成功");
                mHandler.post(new GameNoticeRun(activity));
                mHandler.post(new PublicNoticeRun(activity));
                mHandler.post(new NewMsgNoticeRun(activity));
            }

            @Override
            public void onFail(OnetError error) {
                callBack.initFail(error.getMsg());
            }
        });
    }

    @Override
    public void Login(Activity activity, OnLoginListener callBack, NeedLogoutCallBack logoutBack) {
        sActivity = activity;
        mNeedLogoutCallBack = logoutBack;
        mHandler.post(new LoginRun(activity, callBack));
    }

    /** 登记切换账号的回调；SDK 界面里切换账号时（SwitchUserEvent）用它 */
    @Override
    public void switchUser(Activity activity, SwitchUserCallBack callBack) {
        sSwitchUserCallBack = callBack;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchUserEvent event) {
        if (sSwitchUserCallBack == null) {
            return;
        }
        NetHandler.logout(null);
        clearUser();
        sSwitchUserCallBack.logout();
        mHandler.post(new LoginRun(sActivity, new OnLoginListener() {
            @Override
            public void loginSuccess(LoginSucParam param, RealNameInfo realNameInfo) {
                sSwitchUserCallBack.switchSuccess(param);
            }

            @Override
            public void loginError(String msg) {
                TYLog.e("switch user login error->" + msg);
            }
        }));
    }

    @Override
    public String getSDKVer() {
        return SDK_VER;
    }

    @Override
    public boolean isInit() {
        return TYAppService.sIsInitSuccess;
    }

    @Override
    public boolean isLogin() {
        return TYAppService.token != null && TYAppService.token.length() > 0;
    }

    @Override
    public boolean isDebug() {
        return LG.isdebug;
    }

    /** 确认后向服务器退出登录 */
    @Override
    public void LogOut(Activity activity, final UserLoginOutFinishCallBack callBack) {
        mHandler.post(new LogoutRun(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetHandler.logout(new NewNetCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        clearUser();
                        callBack.logoutSuccess();
                    }

                    @Override
                    public void onFail(OnetError error) {
                        callBack.logoutFail(error.getMsg());
                    }
                });
            }
        }));
    }

    @Override
    public void Pay(Activity activity, TYPayParam tyPayParam, OnPaymentListener callBack) {
        sOnPaymentListener = callBack;
        mHandler.post(new GamePayRun(activity, tyPayParam));
    }

    @Override
    public void showFloatView(Activity activity) {
        FloatViewImpl.getInstance(activity).showFloatView();
    }

    @Override
    public void removeFloatView(Activity activity) {
        FloatViewImpl.getInstance(activity).removeFloatView();
    }

    @Override
    public void showSDKMainView(Activity activity) {
        mHandler.post(new OpenUIRun(activity));
    }

    @Override
    public void exit(Activity activity) {
        removeFloatView(activity);
        sActivity = null;
    }

    @Override
    public void preExit(Activity activity) {
        removeFloatView(activity);
    }

    @Override
    public RealNameInfo getRealNameInfo() {
        return TYAppService.tyuserinfo == null ? null : TYAppService.tyuserinfo.getLoginbean().getRealnameinfo();
    }

    @Override
    public void setInfo(Activity activity, HashMap<String, Object> gameInfo) {
        mHandler.post(new InfoRun(activity, gameInfo));
    }

    @Override
    public void setInfo(Activity activity, JSONObject gameInfo) {
        mHandler.post(new InfoRun(activity, gameInfo));
    }

    @Override
    public void setLoginErrorMsgShow(boolean canShow) {
        sLoginErrorMsgShow = canShow;
    }

    @Override
    public void setShowregistErrorMsg(boolean canShow) {
        sShowregistErrorMsg = canShow;
    }

    @Override
    public boolean getCanLoginErrorCB() {
        return canLoginErrorCB;
    }

    @Override
    public void setCanLoginErrorCB(boolean canCallBack) {
        canLoginErrorCB = canCallBack;
    }

    /** 捕获崩溃：记下日志后交给原来的处理器 */
    @Override
    public void setCrashCatch(boolean catchCrash) {
        if (!catchCrash) {
            return;
        }
        final Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                TYLog.e("crash->" + android.util.Log.getStackTraceString(e));
                if (old != null) {
                    old.uncaughtException(t, e);
                }
            }
        });
    }

    @Override
    public void setServerID(String sid) {
        sServerID = sid;
    }
}
