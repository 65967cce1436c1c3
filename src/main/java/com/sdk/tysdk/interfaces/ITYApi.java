package com.sdk.tysdk.interfaces;

import android.app.Activity;

import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.bean.TYPayParam;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * description: 天宇sdk公开接口
 */

public interface ITYApi {
    /**
     * 初始化
     *
     * @param activity
     * @param tyParam      TYParam需要的参数对象
     * @param isCanceledCP
     * @param callBack     初始化的回调
     */
    void initSDK(Activity activity, TYParam tyParam, boolean isCanceledCP, InitSDKListener callBack);

    /**
     * 初始化
     *
     * @param activity
     * @param tyParam  TYParam需要的参数对象
     * @param callBack 初始化的回调
     */
    void initSDK(Activity activity, TYParam tyParam, InitSDKListener callBack);


    /**
     * 登录
     *
     * @param activity
     * @param callBack   登录结果回调
     * @param logoutBack
     */
    void Login(Activity activity, OnLoginListener callBack, NeedLogoutCallBack logoutBack);

    /**
     * 切换账号
     *
     * @param callBack
     */
    void switchUser(Activity activity, SwitchUserCallBack callBack);


    /**
     * @return 获取当前SDK 的版本
     */
    String getSDKVer();


    /**
     * @return 判断SDK是否已经初始化成功
     */
    boolean isInit();

    /**
     * @return 判断SDK是否已经登录成功
     */
    boolean isLogin();

    /**
     * @return 是否为test登录
     */
    boolean isDebug();

    /**
     * @param callBack 退出登录回调
     */
    void LogOut(Activity activity, UserLoginOutFinishCallBack callBack);


    /**
     * 支付
     *
     * @param activity
     * @param tyPayParam 支付参数model，填充支付需要的信息
     * @param callBack   支付结果的回调
     */

    void Pay(Activity activity, final TYPayParam tyPayParam, OnPaymentListener callBack);

    /**
     * 显示天宇浮标
     */
    void showFloatView(Activity activity);

    /**
     * 移除天宇浮标
     */
    void removeFloatView(Activity activity);


    /**
     * 显示SDK
     */
    void showSDKMainView(Activity activity);

    /**
     * 显示退出SDK页面
     */
    void exit(Activity activity);

    /**
     * Takes the Activity like exit. No further contract is declared here.
     */
    void preExit(Activity activity);

    /**
     * @return 获取Tysdk默认实名信息
     */
    RealNameInfo getRealNameInfo();

    /**
     * 设置游戏信息
     *
     * @param gameInfo
     */
    void setInfo(Activity activity, HashMap<String, Object> gameInfo);

    /**
     * Overload of setInfo that takes the game info as a JSONObject instead of a HashMap.
     */
    void setInfo(Activity activity, JSONObject gameInfo);

    /**
     * @param canShow 是否显示登录错误信息
     */
    void setLoginErrorMsgShow(boolean canShow);

    /**
     * @param canShow 是否显示注册错误信息
     */
    void setShowregistErrorMsg(boolean canShow);

    /**
     * @return 是否走errorcallback
     */
    boolean getCanLoginErrorCB();

    /**
     * Setter paired with getCanLoginErrorCB.
     */
    void setCanLoginErrorCB(boolean canCallBack);

    //设置是否捕获崩溃
    void setCrashCatch(boolean catchCrash);

    //设置服务器ID
    void setServerID(String sid);

}
