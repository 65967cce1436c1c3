package com.fentato.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentato.sdk.TYRL;
import com.fentato.sdk.TYRT;
import com.fentato.sdk.TYRUtils;
import com.fentato.sdk.bean.TYRLoginBean;
import com.fentato.sdk.bean.TYRPayBean;
import com.fentato.sdk.bean.TYRPayGameParams;
import com.fentato.sdk.bean.TYRUploadInfo;
import com.fentato.sdk.cb.ITYRBackCallBack;
import com.fentato.sdk.cb.TYRSDKListener;
import com.fentato.sdk.constan.TYRCode;
import com.fentato.sdk.u.RR;
import com.google.gson.Gson;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.event.OrientationChange;
import com.sdk.tysdk.interfaces.InitSDKListener;
import com.sdk.tysdk.interfaces.NeedLogoutCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.interfaces.SwitchUserCallBack;
import com.sdk.tysdk.interfaces.UserLoginOutFinishCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TYR 层：游戏（经 Melretec 的 Maba 插件）调用它，它驱动天宇sdk（ITYApi），结果按 TYRSDKListener 的代码交回。
 * 游戏在天宇服务器上的 appid / clientId / clientKey 来自 manifest 的 meta-data TYY_APPID、TYY_CLIENT_ID、TYY_CLIENT_KEY。
 */
public final class TYRSDK {

    /** 滚动公告每滚一遍的时长 */
    private static final long ROLL_MILLIS = 8000;

    private static TYRSDK instance;
    private Activity mActivity;
    private TYRSDKListener mListener;

    public static synchronized TYRSDK getInstance() {
        if (instance == null) {
            instance = new TYRSDK();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
    }

    public void onAppCreate(Application application) {
        RR.init(application);
    }

    public void onAppConfigurationChanged(Application application, Configuration config) {
    }

    public void onTerminate(Application application) {
    }

    public void onCreate(Activity activity) {
        mActivity = activity;
        RR.init(activity);
        TRCore.isLand = TYRUtils.isLand(activity);
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
        if (TYSDKManager.getInstance().isLogin()) {
            TYSDKManager.getInstance().showFloatView(activity);
        }
    }

    public void onPause(Activity activity) {
        TYSDKManager.getInstance().removeFloatView(activity);
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        TYSDKManager.getInstance().exit(activity);
    }

    public void onBackPressed(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
    }

    public void onNewIntent(Intent intent, Activity activity) {
    }

    /** 横竖屏切换告诉 SDK 的界面（OrientationChange） */
    public void onConfigurationChanged(Configuration configuration, Activity activity) {
        TRCore.isLand = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        OrientationChange change = new OrientationChange();
        change.tag = TRCore.isLand;
        TYEvent.getDefault().post(change);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
    }

    public void TYRInit(Activity activity, final TYRSDKListener listener) {
        mActivity = activity;
        mListener = listener;
        TYParam param = new TYParam(TYRUtils.getJumpActivityNameByManifest(activity, "TYY_APPID"),
                TYRUtils.getJumpActivityNameByManifest(activity, "TYY_CLIENT_ID"),
                TYRUtils.getJumpActivityNameByManifest(activity, "TYY_CLIENT_KEY"));
        TYSDKManager.getInstance().switchUser(activity, new SwitchUserCallBack() {
            @Override
            public void logout() {
                mListener.onSwitchAccount(null);
            }

            @Override
            public void switchSuccess(LoginSucParam param) {
                TYSDKManager.getInstance().showFloatView(mActivity);
                mListener.onSwitchAccount(new TYRLoginBean(param.getMem_id(), param.getToken()));
            }
        });
        TYSDKManager.getInstance().initSDK(activity, param, new InitSDKListener() {
            @Override
            public void initSuccess(String msg) {
                mListener.onInitChange(1, msg);
            }

            @Override
            public void initFail(String msg) {
                mListener.onInitChange(0, msg);
            }
        });
    }

    public void login() {
        TYSDKManager.getInstance().Login(mActivity, new OnLoginListener() {
            @Override
            public void loginSuccess(LoginSucParam param, RealNameInfo realNameInfo) {
                TYSDKManager.getInstance().showFloatView(mActivity);
                mListener.onLoginChange(2, new TYRLoginBean(param.getMem_id(), param.getToken()));
            }

            @Override
            public void loginError(String msg) {
                mListener.onLoginChange(3, null);
            }
        }, new NeedLogoutCallBack() {
            @Override
            public void needLogout() {
                mListener.onLogout();
            }
        });
    }

    /** 游戏发起的退出登录（activity 为 null 时用当前的） */
    public void setGameLogOut(Activity activity) {
        final Activity act = activity == null ? mActivity : activity;
        TYSDKManager.getInstance().LogOut(act, new UserLoginOutFinishCallBack() {
            @Override
            public void logoutSuccess() {
                mListener.onLogout();
            }

            @Override
            public void logoutFail(String msg) {
                TYRT.show(act, msg);
            }
        });
    }

    public void pay(TYRPayGameParams params) {
        TYPayParam payParam = new TYPayParam();
        payParam.money = params.getAmount();
        payParam.roleid = params.getRoleid();
        payParam.productname = params.getProduct_name();
        payParam.productdesc = params.getProduct_des();
        payParam.remark = params.getProduct_id();
        payParam.serverid = params.getServerId();
        payParam.attach = params.getCporder_sn();
        TYRCode.money = (float) params.getAmount();
        TYSDKManager.getInstance().Pay(mActivity, payParam, new OnPaymentListener() {
            @Override
            public void paySuccess(String msg, double money) {
                mListener.onPayResult(4, new TYRPayBean(msg, money));
            }

            @Override
            public void payFail(String msg, double money) {
                mListener.onPayResult(5, new TYRPayBean(msg, money));
            }
        });
    }

    /** 返回键：天宇没有退出界面，收起浮标后由游戏确认退出 */
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event, ITYRBackCallBack callBack) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        TYSDKManager.getInstance().preExit(activity);
        callBack.onGameExcit();
        return true;
    }

    /** 角色数据（含上报时机 type）交给天宇sdk上报 */
    public void reportedRoleInfo(TYRUploadInfo info) {
        try {
            TYSDKManager.getInstance().setInfo(mActivity, new JSONObject(new Gson().toJson(info)));
        } catch (JSONException e) {
            TYRL.e("reportedRoleInfo->" + e);
        }
    }

    /** 滚动公告：在游戏界面顶部滚动 rollTimes 遍后移除 */
    public void setWindowMsg(String content, Activity activity, int rollTimes) {
        if (TextUtils.isEmpty(content) || rollTimes <= 0) {
            return;
        }
        final TextView textView = new TextView(activity);
        textView.setText(content);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#80000000"));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(rollTimes);
        textView.setSelected(true);
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        root.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                root.removeView(textView);
            }
        }, ROLL_MILLIS * rollTimes);
    }
}
