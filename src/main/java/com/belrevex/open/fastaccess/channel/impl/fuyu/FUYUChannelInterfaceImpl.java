/*
 * Adapts the channel framework's abstract channel interface to the MelretecSDK singleton. It
 * registers SDK listeners that turn init, login, logout, account switch, payment and exit results
 * into the framework's callbacks. Init success or failure is reported only after both the host's
 * applicationInit and the SDK init listener have run, in either order. Login results pass through
 * validate, which fills the session fields and has validateSid check them; an account switch is
 * parked in pendingLoginResult and used by the next login. Role data cached by setUserExtData0
 * feeds both role reports and payment orders.
 */
package com.belrevex.open.fastaccess.channel.impl.fuyu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Toast;

import com.melretec.MelretecOrderData;
import com.melretec.MelretecRoleData;
import com.melretec.MelretecSDK;
import com.melretec.callback.MelretecLoginResult;
import com.melretec.callback.MelretecPaymentResult;
import com.melretec.callback.OnMelretecExitCallback;
import com.melretec.callback.OnMelretecInitCallback;
import com.melretec.callback.OnMelretecLoginCallback;
import com.melretec.callback.OnMelretecLogoutCallback;
import com.melretec.callback.OnMelretecPayCallback;
import com.melretec.callback.OnMelretecSwitchAccountCallback;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.Strings;

import java.util.Map;
import java.util.UUID;

public class FUYUChannelInterfaceImpl extends AbstractChannelInterfaceImpl {

    /**
     * Holds a login result delivered by an account switch until the next login call validates it;
     * validate sets it back to null.
     */
    private MelretecLoginResult pendingLoginResult = null;

    /**
     * Together with isChannelInitCallback this gates init reporting: both must be true before
     * initCallback forwards anything. Volatile makes a write on one thread visible to the other
     * side's check.
     */
    private volatile boolean isInvokedApplicationInit = false;
    private volatile boolean isChannelInitCallback = false;
    /**
     * Null means no init failure has been seen. The SDK failure listener stores its message here
     * so applicationInit, if it runs second, can still report the failure.
     */
    private String failMsg = null;

    public FUYUChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
        super(buildPackageInfo);
    }

    /**
     * Reports init only on the second of the two events. Example: if the SDK succeeds first, this
     * call does nothing because applicationInit has not run yet; the later applicationInit call
     * then sees failMsg still null and reports success with an empty message.
     */
    private void initCallback(boolean isSuccess) {
        if (isInvokedApplicationInit && isChannelInitCallback) {
            if (isSuccess) {
                initCallback.onInitSuccess("");
            } else {
                initCallback.onInitFail(failMsg);
            }
        }
    }

    @Override
    public void applicationInit(final Context context) {
        // The flag is set before the check so that this call completes the gate if the SDK
        // listener has already fired.
        isInvokedApplicationInit = true;
        initCallback(failMsg == null);
    }

    /**
     * Registers every SDK listener. The context is captured for the toasts and for validate on
     * login success.
     */
    private void setFuYuCallback(final Context context) {
        MelretecSDK.getInstance().setSDKInitCallback(new OnMelretecInitCallback() {
            @Override
            public void onInitSuccess() {
                isChannelInitCallback = true;
                initCallback(true);
            }

            @Override
            public void onInitFail(String msg) {
                // The flag and message are stored before initCallback runs, so the failure is
                // reported now if applicationInit came first, or later through failMsg otherwise.
                isChannelInitCallback = true;
                failMsg = msg;
                initCallback(false);
            }
        });

        MelretecSDK.getInstance().setSDKLoginCallback(new OnMelretecLoginCallback() {
            @Override
            public void onLoginSuccess(MelretecLoginResult melretecLoginResult) {
                validate(melretecLoginResult, context);
            }

            @Override
            public void onLoginCancel() {
                loginCallback2.onLoginFailed("user cancel!");
            }

            @Override
            public void onLoginFail(String msg) {
                loginCallback2.onLoginFailed(msg);
            }
        });

        MelretecSDK.getInstance().setSDKLogoutCallback(new OnMelretecLogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                loginCallback2.onLogout("");
            }

            @Override
            public void onLogoutFail(String msg) {
                Toast.makeText(context, "logout fail msg is " + msg, Toast.LENGTH_SHORT).show();
            }
        });

        // An account switch does not log in directly. The new result is kept and the game is told
        // to log out, so its following login call validates the kept result without showing the
        // SDK login again.
        MelretecSDK.getInstance().setSDKSwitchAccountCallback(new OnMelretecSwitchAccountCallback() {
            @Override
            public void onLoginSuccess(MelretecLoginResult melretecLoginResult) {
                pendingLoginResult = melretecLoginResult;
                loginCallback2.onLogout();
            }

            @Override
            public void onLoginFail(String msg) {
                Toast.makeText(context, "switch account fail msg is " + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoginCancel() {
                // switching account was cancelled; nothing to do
            }
        });

        MelretecSDK.getInstance().setSDKPayCallback(new OnMelretecPayCallback() {
            @Override
            public void onPaySuccess(MelretecPaymentResult melretecPaymentResult) {
                // Results go to the payCallback set for the current pay call; a cancel is reported
                // as a failure with a fixed message.
                payCallback.onSuccess(melretecPaymentResult.message);
            }

            @Override
            public void onPayCancel() {
                payCallback.onFail("user cancel!");
            }

            @Override
            public void onPayFail(MelretecPaymentResult melretecPaymentResult) {
                payCallback.onFail(melretecPaymentResult.message);
            }
        });

        MelretecSDK.getInstance().setSDKExitCallback(new OnMelretecExitCallback() {
            @Override
            public void onExitSuccess() {
                LogUtil.d("fuyu exit success!");
                exitCallback.onExitSuccess("");
            }

            @Override
            public void onExitFail(String msg) {
                LogUtil.d("fuyu exit fail!");
            }
        });
    }

    @Override
    public void onCreate(Context context) {
        // The context must be an Activity, since init casts it. Listeners are registered before
        // init so the init listener is in place when the SDK reports.
        MelretecSDK.getInstance().onCreate();
        setFuYuCallback(context);
        MelretecSDK.getInstance().init((Activity) context);
    }

    @Override
    public void login(final Context context, Object args) {
        super.login(context, args);
        // A result parked by an account switch takes priority over opening the SDK login.
        if (pendingLoginResult != null) {
            validate(pendingLoginResult, context);
        } else {
            MelretecSDK.getInstance().login();
        }
    }

    @Override
    public void logout(Context context, Object args) {
        super.logout(context, args);
        MelretecSDK.getInstance().logout();
    }

    private void validate(MelretecLoginResult melretecLoginResult, Context context) {
        // Clearing the parked result here means it is validated at most once, whether validate was
        // reached from login or from the SDK login listener.
        if (pendingLoginResult != null) {
            pendingLoginResult = null;
        }
        channelUid = melretecLoginResult.username;
        sessionId = melretecLoginResult.token;
        // Seconds by integer division of milliseconds: 12345678 ms gives "12345".
        String tm = "" + System.currentTimeMillis() / 1000;
        // Example: ext "abc" and tm "12345" give "&channelExt=abc&tm=12345".
        extendInfo = "&channelExt=" + melretecLoginResult.ext + "&tm=" + tm;
        // The server check decides the login outcome: only its success reaches loginCallback2 as a
        // login success.
        validateSid(context, new ILoginResponse() {
            @Override
            public void success(UserLoginResponse response) {
                loginCallback2.onLoginSuccess(response);
            }

            @Override
            public void fail(String message) {
                loginCallback2.onLoginFailed(message);
            }
        });
    }

    @Override
    public void pay(Context context, PayParams payParams, PayCallback payCallback) {
        super.pay(context, payParams, payCallback);
        // A UUID without dashes is 32 hex characters, so the order id is the prefix plus those 32
        // characters. The SDK payment itself starts from onSaveCallbackInfoSuccess, not here.
        String randomString = UUID.randomUUID().toString().replace("-", "");
        saveCallbackInfo(context, "fuyu" + randomString, payParams);
    }

    @Override
    protected void onSaveCallbackInfoSuccess(Context context, String cpOrderId, PayParams payParams) {
        super.onSaveCallbackInfoSuccess(context, cpOrderId, payParams);

        MelretecOrderData melretecOrderData = new MelretecOrderData();
        // The amount is divided by 100: 650 becomes a price of 6.5.
        melretecOrderData.price = payParams.getAmount() / 100.0;
        melretecOrderData.cpOrderId = cpOrderId;
        // The product id is the string hash of name plus amount, e.g. "Gem" and 600 hash "Gem600".
        // The same pair always gives the same id, and it can be negative.
        melretecOrderData.productId = (payParams.getItemName() + payParams.getAmount()).hashCode() + "";
        melretecOrderData.productName = payParams.getItemName();
        melretecOrderData.productDesc = payParams.getItemName();
        // cpOrderId is sent both as the order id and as extra.
        melretecOrderData.extra = cpOrderId;

        // Role and server fields come from the last setUserExtData0 call and stay null if it never
        // ran.
        melretecOrderData.roleId = roleId;
        melretecOrderData.roleName = roleName;
        melretecOrderData.serverId = zoneId;
        melretecOrderData.serverName = zoneName;
        melretecOrderData.ratio = 10;
        melretecOrderData.roleVipLevel = "0";

        try {
            // A level that is not a plain integer, such as "12.5" or a null value, throws here and
            // falls back to 0.
            melretecOrderData.roleLevel = Integer.parseInt(roleLevel);
        } catch (Exception e) {
            melretecOrderData.roleLevel = 0;
        }

        melretecOrderData.roleBanlance = "unknown";
        // The creation time is the current time in milliseconds at payment, not a stored value.
        melretecOrderData.roleCreateTime = System.currentTimeMillis() + "";
        melretecOrderData.partyName = "unknown";


        MelretecSDK.getInstance().pay(melretecOrderData);
    }

    /**
     * Cached by setUserExtData0 and read when building payment orders.
     */
    private String roleId;
    private String zoneId;
    private String roleName;
    private String zoneName;
    private String roleLevel;

    /**
     * Set by exit and called by the SDK exit listener on success.
     */
    private ExitCallback exitCallback;

    @Override
    public void exit(Context context, Object args, ExitCallback exitCallback) {
        // The callback is stored before the SDK exit starts, so the SDK listener can use it when
        // it reports success.
        this.exitCallback = exitCallback;
        MelretecSDK.getInstance().exit();
    }

    @Override
    protected void setUserExtData0(Context context, Map<String, String> roleData) {
        super.setUserExtData0(context, roleData);
        String action = roleData.get("ACTION");
        // Empty or missing values get defaults. A missing role name falls back to the role id
        // already chosen, so it becomes "0" when both are missing.
        roleId = Strings.isNullOrEmpty(roleData.get("ROLE_ID")) ? "0" : roleData.get("ROLE_ID");
        zoneId = Strings.isNullOrEmpty(roleData.get("ZONE_ID")) ? "0" : roleData.get("ZONE_ID");
        roleName = Strings.isNullOrEmpty(roleData.get("ROLE_NAME")) ? roleId : roleData.get("ROLE_NAME");
        // A missing zone name gets a fixed placeholder string.
        zoneName = Strings.isNullOrEmpty(roleData.get("ZONE_NAME")) ? "无" : roleData.get("ZONE_NAME");
        roleLevel = Strings.isNullOrEmpty(roleData.get("ROLE_LEVEL")) ? "0" : roleData.get("ROLE_LEVEL");

        // Action codes map to SDK data types: "3" to 2, "1" to 3 and "2" to 4. Any other action
        // only updates the cached fields.
        if ("3".equals(action)) {
            MelretecRoleData melretecRoleData = new MelretecRoleData();
            melretecRoleData.setDataType(2);//role create type is 2
            melretecRoleData.setRoleId(roleId);
            melretecRoleData.setRoleLevel(roleLevel);
            melretecRoleData.setRoleCreateTime(System.currentTimeMillis() + "");
            melretecRoleData.setRoleName(roleName);
            melretecRoleData.setRoleBalance("0");
            melretecRoleData.setPartyName("unknown");
            melretecRoleData.setServerId(zoneId);
            melretecRoleData.setServerName(zoneName);
            melretecRoleData.setRoleVipLevel("0");
            MelretecSDK.getInstance().submitExtraData(melretecRoleData);
        }

        if ("1".equals(action)) {
            MelretecRoleData melretecRoleData = new MelretecRoleData();

            melretecRoleData.setDataType(3);//role enter type is 3
            melretecRoleData.setRoleId(roleId);
            melretecRoleData.setRoleLevel(roleLevel);
            melretecRoleData.setRoleCreateTime(System.currentTimeMillis() + "");
            melretecRoleData.setRoleName(roleName);
            melretecRoleData.setRoleBalance("0");
            melretecRoleData.setPartyName("unknown");
            melretecRoleData.setServerId(zoneId);
            melretecRoleData.setServerName(zoneName);
            melretecRoleData.setRoleVipLevel("0");
            MelretecSDK.getInstance().submitExtraData(melretecRoleData);
        }

        if ("2".equals(action)) {
            MelretecRoleData melretecRoleData = new MelretecRoleData();

            melretecRoleData.setDataType(4);//role up level type is 4
            melretecRoleData.setRoleId(roleId);
            melretecRoleData.setRoleLevel(roleLevel);
            melretecRoleData.setRoleCreateTime(System.currentTimeMillis() + "");
            melretecRoleData.setRoleName(roleName);
            melretecRoleData.setRoleBalance("0");
            melretecRoleData.setPartyName("unknown");
            melretecRoleData.setServerId(zoneId);
            melretecRoleData.setServerName(zoneName);
            // Only the level-up report sets a level-up time.
            melretecRoleData.setRoleLevelUpTime(System.currentTimeMillis() + "");
            melretecRoleData.setRoleVipLevel("0");
            MelretecSDK.getInstance().submitExtraData(melretecRoleData);
        }
    }

    /**
     * Each lifecycle override from here on runs the superclass handling first, then forwards the
     * same event to the SDK singleton.
     */
    @Override
    public void onStart(Context context) {
        super.onStart(context);
        MelretecSDK.getInstance().onStart();
    }

    @Override
    public void onRestart(Context context) {
        super.onRestart(context);
        MelretecSDK.getInstance().onRestart();
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        MelretecSDK.getInstance().onResume();
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        MelretecSDK.getInstance().onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MelretecSDK.getInstance().onBackPressed();
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
        MelretecSDK.getInstance().onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MelretecSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration configuration) {
        super.onConfigurationChanged(context, configuration);
        MelretecSDK.getInstance().onConfigurationChanged(configuration);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        // The SDK receives the request code, result code and intent without the context.
        MelretecSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MelretecSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        MelretecSDK.getInstance().onPause();
    }
}
