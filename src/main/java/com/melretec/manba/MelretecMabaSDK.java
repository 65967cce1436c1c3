/*
 * Adapts the TYRSDK channel SDK to the callbacks held by MelretecSDK. init must run first: it
 * captures the Activity, registers lifecycle forwarding and starts channel initialisation. The
 * channel listener then turns init, login, account-switch and payment codes into calls on
 * MelretecSDK's callbacks. Login and account switch bind the channel session through
 * MelretecHttpUtil and store the returned user name in MelretecConstants.foyoUserName, which pay
 * later sends when it requests a server order. submitData reports role events and keeps the last
 * report so that exit can send a matching exit report, and the isSwichInit flag links a null
 * account switch to the next successful init.
 */
package com.melretec.manba;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.melretec.MelretecActivityCallBack;
import com.melretec.MelretecConstants;
import com.melretec.MelretecOrderData;
import com.melretec.MelretecRoleData;
import com.melretec.MelretecSDK;
import com.melretec.callback.MelretecLoginResult;
import com.melretec.callback.MelretecPaymentResult;
import com.melretec.callback.MelretecSDKCallback;
import com.melretec.utils.MelretecHttpUtil;
import com.melretec.utils.MelretecLogUtil;
import com.melretec.utils.MelretecSdkConfig;
import com.fentato.sdk.TYRT;
import com.fentato.sdk.bean.TYRLoginBean;
import com.fentato.sdk.bean.TYRPayBean;
import com.fentato.sdk.bean.TYRPayGameParams;
import com.fentato.sdk.bean.TYRUploadInfo;
import com.fentato.sdk.cb.ITYRBackCallBack;
import com.fentato.sdk.cb.TYRSDKListener;
import com.fentato.sdk.constan.UserUploadType;
import com.fentato.sdk.core.TYRSDK;

import org.json.JSONObject;

public class MelretecMabaSDK {

    /**
     * Created lazily on the first getInstance call; later calls return that same object.
     */
    private static MelretecMabaSDK instance;

    private MelretecMabaSDK() {
    }

    public static MelretecMabaSDK getInstance() {
        if (instance == null) {
            instance = new MelretecMabaSDK();
        }
        return instance;
    }

    /**
     * Taken from MelretecSDK in init and null until then, so exit depends on init having run
     * first.
     */
    private Activity mActivity;
    /**
     * Role info saved by the most recent submitData that reached its end; exit reuses it for the
     * exit report, and it stays null until submitData has stored one.
     */
    private TYRUploadInfo mTYRUploadInfo;

    /**
     * Set when the channel reports an account switch with no login bean, so that the next
     * successful init starts login instead of reporting init success. A code-2 login change clears
     * it, and so does logout.
     */
    private boolean isSwichInit = false;
    /**
     * Reads the Activity once, so MelretecSDK must already hold one. Because the forwarding
     * callback is registered before channelInit, lifecycle events are forwarded from the moment
     * channel init starts.
     */
    public void init() {
        mActivity = MelretecSDK.getInstance().getActivity();
        // Most overrides forward the event to TYRSDK with the captured Activity and then run the
        // base behaviour. onBackPressed is the exception: it runs the base behaviour first.
        MelretecSDK.getInstance().setActivityCallback(new MelretecActivityCallBack() {
            @Override
            public void onResume() {
                TYRSDK.getInstance().onResume(mActivity);
                super.onResume();
            }

            @Override
            public void onPause() {
                TYRSDK.getInstance().onPause(mActivity);
                super.onPause();
            }

            @Override
            public void onStart() {
                // When MelretecID equals 5001, ignoring case, onStart does nothing at all: neither
                // TYRSDK nor the base onStart is called.
                if (!MelretecSdkConfig.MelretecID.equalsIgnoreCase("5001")){
                    TYRSDK.getInstance().onStart(mActivity);
                    super.onStart();
                }
            }

            @Override
            public void onStop() {
                TYRSDK.getInstance().onStop(mActivity);
                super.onStop();

            }

            @Override
            public void onBackPressed() {
                super.onBackPressed();
                TYRSDK.getInstance().onBackPressed(mActivity);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                TYRSDK.getInstance().onActivityResult(requestCode, resultCode, data, mActivity);
                super.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onNewIntent(Intent newIntent) {
                TYRSDK.getInstance().onNewIntent(newIntent, mActivity);
                super.onNewIntent(newIntent);

            }

            @Override
            public void onDestroy() {
                TYRSDK.getInstance().onDestroy(mActivity);
                super.onDestroy();
            }

            @Override
            public void onRestart() {
                TYRSDK.getInstance().onRestart(mActivity);
                super.onRestart();
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                TYRSDK.getInstance().onConfigurationChanged(newConfig, mActivity);
                super.onConfigurationChanged(newConfig);
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                // The interface method name is singular, but TYRSDK receives the call as
                // onRequestPermissionsResult, with the Activity appended.
                TYRSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, mActivity);
                super.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        });
        channelInit();
    }

    /**
     * Calls TYRSDK.onCreate before TYRInit, then registers one listener for all channel events.
     * Each listener method looks up the current callback on MelretecSDK at the moment its event
     * arrives instead of holding a reference.
     */
    private void channelInit() {
        Log.d("MelretecSDK", "channelInit : TYR init");
        TYRSDK.getInstance().onCreate(mActivity);
        TYRSDK.getInstance().TYRInit(mActivity, new TYRSDKListener() {
            @Override
            public void onSwitchAccount(TYRLoginBean loginBean) {
                // A null bean means the switch ended without a new account. The game is told it
                // logged out, and isSwichInit is set so that the next init success (code 1 in
                // onInitChange) calls login instead of onInitSuccess.
                if (loginBean == null){
                    MelretecSDK.getInstance().getLogoutCallback().onLogoutSuccess();
                    isSwichInit = true;
                }else{
                    MelretecLogUtil.d("id : "+loginBean.getsID());
                    // A new account is bound on the server with the channel's session ID and
                    // token. The response's sdk_username, sdk_token and sdk_ext become the login
                    // result, and optString yields an empty string for a missing key, so absent
                    // fields arrive empty, not null.
                    MelretecHttpUtil.getInstance().requestBind(loginBean.getsID(), loginBean.getToken()
                            ,"",new MelretecSDKCallback() {
                                @Override
                                public void onResult(JSONObject resultObj) {
                                    // Stored globally because pay sends this user name with every
                                    // order request.
                                    MelretecConstants.foyoUserName = resultObj.optString("sdk_username");
                                    String sdkToken = resultObj.optString("sdk_token");
                                    String ext = resultObj.optString("sdk_ext");

                                    MelretecLoginResult loginResult=new MelretecLoginResult();
                                    loginResult.username=MelretecConstants.foyoUserName;
                                    loginResult.token=sdkToken;
                                    loginResult.ext=ext;
                                    // Delivered through the switch-account callback, unlike
                                    // onLoginChange, which uses the login callback.
                                    MelretecSDK.getInstance().getSwitchAccountCallback().onLoginSuccess(loginResult);
                                }
                            });
                }
            }

            @Override
            public void onPayResult(int code, TYRPayBean tyrPayBean) {
                Log.i("MelretecSDK", "onPayResult : code = " + code);
                // With a null bean the message stays empty and price stays 0; cpOderId, extra and
                // channelOrderId are always empty here.
                String msg = tyrPayBean != null ? tyrPayBean.getMsg() : "";
                MelretecPaymentResult result = new MelretecPaymentResult();
                result.extra = "";
                result.cpOderId = "";
                result.message = msg;
                if(tyrPayBean!=null){
                    result.price=(float) tyrPayBean.getMoney();
                }
                // Codes map as follows: 4 is success, 5 and 7 are failure with the same result,
                // and 6 is cancel. Any other code fires no callback.
                switch (code) {
                    case 4:
                        MelretecSDK.getInstance().getPayCallback().onPaySuccess(result);
                        break;
                    case 5:
                        MelretecSDK.getInstance().getPayCallback().onPayFail(result);
                        break;
                    case 6:
                        MelretecSDK.getInstance().getPayCallback().onPayCancel();
                        break;
                    case 7:
                        MelretecSDK.getInstance().getPayCallback().onPayFail(result);
                        break;
                }
            }

            @Override
            public void onLogout() {
                // A channel-side logout reports success directly and leaves isSwichInit unchanged.
                MelretecSDK.getInstance().getLogoutCallback().onLogoutSuccess();
            }

            @Override
            public void onLoginChange(int code, TYRLoginBean tyrLoginBean) {
                // Code 2 is a successful login: isSwichInit is cleared so that a later init does
                // not start login again, then the session is bound as in onSwitchAccount but
                // reported through the login callback. Code 3 reports a fixed failure message, and
                // other codes are ignored.
                switch (code) {
                    case 2:
                        isSwichInit = false;
                        MelretecHttpUtil.getInstance().requestBind(tyrLoginBean.getsID(), tyrLoginBean.getToken(), "", new MelretecSDKCallback() {
                            @Override
                            public void onResult(JSONObject resultObj) {
                                MelretecConstants.foyoUserName = resultObj.optString("sdk_username");
                                String sdkToken = resultObj.optString("sdk_token");
                                String ext = resultObj.optString("sdk_ext");

                                MelretecLoginResult loginResult = new MelretecLoginResult();
                                loginResult.username = MelretecConstants.foyoUserName;
                                loginResult.token = sdkToken;
                                loginResult.ext = ext;
                                MelretecSDK.getInstance().getLoginCallback().onLoginSuccess(loginResult);
                            }
                        });
                        break;
                    case 3:
                        MelretecSDK.getInstance().getLoginCallback().onLoginFail("login fail!!!");
                        break;
                }
            }

            @Override
            public void onInitChange(int code, String message) {
                // Code 0 passes the channel message, with a prefix, to onInitFail. Code 1 calls
                // login when isSwichInit is set and otherwise reports onInitSuccess. Other codes
                // produce no callback.
                switch (code) {
                    case 0:
                        MelretecSDK.getInstance().getInitCallback().onInitFail("初始化失败 :" + message);
                        break;
                    case 1:
                        TYRT.show(mActivity,"初始化成功"+message);
                        if(isSwichInit){
                            Log.d("MelretecSDK", "swich init succ : waiting login...");
                            login();
                        }else{
                            MelretecSDK.getInstance().getInitCallback().onInitSuccess();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Returns no result itself; the listener's onLoginChange is where login outcomes become
     * callbacks. extraData runs as soon as the channel login call returns.
     */
    public void login() {
        Log.d("MelretecSDK", "TYR login");
        TYRSDK.getInstance().login();
        extraData();
    }

    /**
     * Passes null to setGameLogOut and clears isSwichInit. No logout callback fires here, because
     * only the listener's onLogout and onSwitchAccount call onLogoutSuccess.
     */
    public void logout() {
        Log.d("MelretecSDK", "TYR logout");
        TYRSDK.getInstance().setGameLogOut(null);
        isSwichInit = false;
    }

    /**
     * Works in two steps: the server creates an order for the stored user name, then the returned
     * oid is written into data.orderId before channelPay sends the order to the channel. This
     * changes the caller's object, and a response without oid leaves orderId empty.
     */
    public void pay(final MelretecOrderData data) {
        MelretecHttpUtil.getInstance().requestOrder(MelretecConstants.foyoUserName, data,
                new MelretecSDKCallback() {
                    @Override
                    public void onResult(JSONObject resultObj) {
                        data.orderId = resultObj.optString("oid");
                        channelPay(data);
                    }
                });
    }

    /**
     * Fills the channel pay parameters and puts a placeholder in place of each empty or null
     * field; for example, an empty serverId becomes "001" and an empty roleBanlance becomes "0".
     */
    private void channelPay(final MelretecOrderData data) {
        String serverId = "001";
        String serverName = "unknown";
        String roleId = "1";
        String roleName = "unknown";
        String productId = "unknown";
        String productName = "unknown";
        String productDesc = "unknown";
        String roleBanlance = "0";
        String roleVipLevel = "0";
        if (!TextUtils.isEmpty(data.serverId)) {
            serverId = data.serverId;
        }
        if (!TextUtils.isEmpty(data.roleId)) {
            roleId = data.roleId;
        }
        if (!TextUtils.isEmpty(data.productId)) {
            productId = data.productId;
        }
        if (!TextUtils.isEmpty(data.productName)) {
            productName = data.productName;
        }
        if (!TextUtils.isEmpty(data.productDesc)) {
            productDesc = data.productDesc;
        }
        if (!TextUtils.isEmpty(data.roleBanlance)) {
            roleBanlance = data.roleBanlance;
        }
        if (!TextUtils.isEmpty(data.roleName)) {
            roleName = data.roleName;
            Log.i("MelretecSDK", "pay roleName = " + roleName);
        }
        if (!TextUtils.isEmpty(data.serverName)) {
            serverName = data.serverName;
        }
        if (!TextUtils.isEmpty(data.roleVipLevel)) {
            roleVipLevel = data.roleVipLevel;
        }
        TYRPayGameParams params = new TYRPayGameParams();
        // For MelretecID 5001 the role name is sent as the role ID, as submitData does, so both
        // reports identify the role the same way.
        if (MelretecSdkConfig.MelretecID.equalsIgnoreCase("5001")) {
            roleId = roleName;
        } else if (MelretecSdkConfig.MelretecID.equalsIgnoreCase("5012") && roleId.contains("f")) {// 去掉角色ID中第一个"f"及其之前的部分
            // Example: roleId "s1f2345" has indexOf("f") equal to 2, so substring(3) gives "2345".
            // An ID without "f" is left unchanged.
            roleId = roleId.substring(roleId.indexOf("f") + 1, roleId.length());
        }
        Log.i("MelretecSDK", "pay roleId = " + roleId);
        params.setRoleid(roleId);
        params.setCporder_sn(data.orderId);
        params.setAmount(data.price);
        params.setProduct_name(productName);
        // The quantity is fixed at 1, and data.price is sent as the amount.
        params.setBuyNum(1);
        params.setCoinNum(roleBanlance);
        params.setProduct_id(productId);
        params.setProduct_des(productDesc);
        // roleLevel has no placeholder; it is converted with String.valueOf.
        params.setRoleLevel(String.valueOf(data.roleLevel));
        params.setRolename(roleName);
        params.setServerId(serverId);
        params.setServerName(serverName);
        params.setVip(roleVipLevel);
        TYRSDK.getInstance().pay(params);
        if (MelretecSdkConfig.MelretecID.equalsIgnoreCase("5036")) {
            final MelretecPaymentResult result = new MelretecPaymentResult();
            result.extra = "";
            result.cpOderId = "";
            result.message = "default callback";
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                public void run() {
                    MelretecSDK.getInstance().getPayCallback().onPayCancel();
                }
            }, 2000);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                public void run() {
                    MelretecSDK.getInstance().getPayCallback().onPaySuccess(result);
                }
            }, 5000);
        }
    }

    /**
     * Hands a synthetic back-key press to TYRSDK, which answers through one of two callbacks.
     * onGameExcit shows a confirmation dialog whose positive button ends the app, while
     * onChannelExcit ends it at once. Both ways finish the Activity, kill the process and call
     * System.exit.
     */
    public void exit() {
        TYRSDK.getInstance().onKeyDown(mActivity, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), new ITYRBackCallBack() {

            @Override
            public void onGameExcit() {
                new AlertDialog.Builder(mActivity).setTitle("确定要退出吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mActivity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }

            @Override
            public void onChannelExcit() {
                mActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

        });
        // The exit report reuses the role info last saved by submitData, retyped as EXIT; if
        // submitData has not saved any, only an error is logged.
        if (mTYRUploadInfo != null) {
            mTYRUploadInfo.setType(UserUploadType.EXIT);
            TYRSDK.getInstance().reportedRoleInfo(mTYRUploadInfo);
        } else {
            Log.e("MelretecSDK", "调用退出统计失败mTYRUploadInfo = null");
        }
    }

    /**
     * Reports a role event to TYRSDK by data type: 2 is role creation, 3 is joining a server and 4
     * is a level-up. Other types send nothing but still replace the saved info that exit reuses.
     * Empty fields fall back to placeholders such as "unknown" and "1".
     */
    public void submitData(MelretecRoleData data) {
        if (data == null) {
            Log.e("MelretecSDK", "RoleData == null");
            return;
        }
        String partyName = "unknown";
        String gameBalance = "unknown";
        String roleId = "1";
        String roleLevel = "1";
        String roleName = "unknown";
        String serverId = "1";
        String serverName = "unknown";
        String roleVipLevel = "unknown";
        if (!TextUtils.isEmpty(data.getPartyName()) && data.getPartyName() != null) {
            partyName = data.getPartyName();
        }
        if (!TextUtils.isEmpty(data.getRoleBalance()) && data.getRoleBalance() != null) {
            gameBalance = data.getRoleBalance();
        }
        if (!TextUtils.isEmpty(data.getRoleId()) && data.getRoleId() != null) {
            roleId = data.getRoleId();
            if (MelretecSdkConfig.MelretecID.equalsIgnoreCase("5012") && roleId.contains("f")) {// 去掉角色ID中第一个"f"及其之前的部分
                roleId = roleId.substring(roleId.indexOf("f") + 1, roleId.length());
            }
        }
        if (!TextUtils.isEmpty(data.getRoleLevel()) && data.getRoleLevel() != null) {
            roleLevel = data.getRoleLevel();
        }
        if (!TextUtils.isEmpty(data.getRoleName()) && data.getRoleName() != null) {
            roleName = data.getRoleName();
        }
        if (!TextUtils.isEmpty(data.getServerId()) && data.getServerId() != null) {
            serverId = data.getServerId();
        }
        if (!TextUtils.isEmpty(data.getServerName()) && data.getServerName() != null) {
            serverName = data.getServerName();
        }
        if (!TextUtils.isEmpty(data.getRoleVipLevel()) && data.getRoleVipLevel() != null) {
            roleVipLevel = data.getRoleVipLevel();
        }
        final TYRUploadInfo info = new TYRUploadInfo();
        // For 5001 the role name is reported as the role ID, as in channelPay.
        if (MelretecSdkConfig.MelretecID.equalsIgnoreCase("5001")) {
            info.setRoleid(roleName);
        } else {
            info.setRoleid(roleId);
        }
        info.setRolename(roleName);
        info.setRolelevel(roleLevel);
        info.setZoneid(serverId);
        info.setZonename(serverName);
        info.setBalance(gameBalance);
        info.setVip(roleVipLevel);
        info.setPartyname(partyName);
        info.setAttach("unknown");

        switch (data.getDataType()) {
            case 2:
                // For MelretecID 5067, a create-role event returns before anything is reported or
                // saved, so mTYRUploadInfo keeps its previous value.
                if (MelretecSdkConfig.MelretecID.equalsIgnoreCase("5067")) {
                    return;
                }
                info.setType(UserUploadType.CREATE_ROLE);
                TYRSDK.getInstance().reportedRoleInfo(info);
                break;
            case 3:
                info.setType(UserUploadType.JOIN_SERVER);
                TYRSDK.getInstance().reportedRoleInfo(info);
                break;
            case 4:
                info.setType(UserUploadType.UPGRADE);
                TYRSDK.getInstance().reportedRoleInfo(info);
                break;
        }
        Log.i("MelretecSDK", "submitData roleId : " + roleId);
        mTYRUploadInfo = info;
    }

    /**
     * Only for MelretecID 5003: right after login is requested, it submits fixed placeholder role
     * data as a join-server event, so mTYRUploadInfo is filled without the game calling
     * submitData. The empty balance becomes "unknown" inside submitData.
     */
    private void extraData() {
        if (MelretecSdkConfig.MelretecID.equalsIgnoreCase("5003")) {
            MelretecRoleData roleData = new MelretecRoleData();
            roleData.setDataType(3);
            roleData.setRoleId("1");
            roleData.setRoleLevel("1");
            roleData.setRoleCreateTime(System.currentTimeMillis()+"");
            roleData.setRoleName("roleName");
            roleData.setRoleBalance("");
            roleData.setPartyName("partyName");
            roleData.setServerId("001");
            roleData.setServerName("serverName");
            submitData(roleData);
            MelretecLogUtil.d("游戏为公主历险记");
        }
    }
}
