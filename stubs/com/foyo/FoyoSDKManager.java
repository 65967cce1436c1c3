// Stand-in for the Foyo channel SDK (com.foyo, a channel's sign-in SDK; not served): only the members the code calls.
// No screens: what the user would do in the SDK's own screens answers at once. Sign-in succeeds for the account
// "foyo_user" with a token made from the app id given to init; switchAccount(...) and the recorded roles are for the
// runs and tests that play the user's part.
package com.foyo;

import android.app.Activity;

import com.foyo.common.callback.FoyoExitCallback;
import com.foyo.login.callback.FoyoLoginCallback;
import com.foyo.login.callback.OnFoyoLoginListener;
import com.foyo.login.callback.OnFoyoLogoutListener;
import com.foyo.login.callback.OnFoyoSwitchAccountListener;
import com.foyo.pay.model.FoyoRole;

import java.util.ArrayList;
import java.util.List;

public class FoyoSDKManager {
    public static final String DEFAULT_USER = "foyo_user";

    private static FoyoSDKManager instance;

    private String appId;
    private OnFoyoLogoutListener logoutListener;
    private OnFoyoSwitchAccountListener switchAccountListener;
    private final List<FoyoRole> roles = new ArrayList<FoyoRole>();

    public static synchronized FoyoSDKManager newInstance() {
        if (instance == null) {
            instance = new FoyoSDKManager();
        }
        return instance;
    }

    public void init(Activity activity, String appId) {
        this.appId = appId;
    }

    public void setLogoutListener(OnFoyoLogoutListener listener) {
        logoutListener = listener;
    }

    public void setSwitchAccountListener(OnFoyoSwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    public void showLogin(Activity activity, OnFoyoLoginListener listener) {
        listener.onLoginSuccess(signIn(DEFAULT_USER));
    }

    /** The user switches to another account in the SDK's screen: the switch listener gets the new sign-in. */
    public void switchAccount(String userId) {
        switchAccountListener.onLoginSuccess(signIn(userId));
    }

    public void logout() {
        logoutListener.onLogoutSuccess();
    }

    /** The user confirms the exit screen. */
    public void exit(Activity activity, FoyoExitCallback callback) {
        callback.onExit();
    }

    public void setRoleData(Activity activity, FoyoRole role) {
        roles.add(role);
    }

    /** The roles given to setRoleData, oldest first. */
    public List<FoyoRole> getRoles() {
        return roles;
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestory(Activity activity) {
    }

    private FoyoLoginCallback signIn(String userId) {
        FoyoLoginCallback result = new FoyoLoginCallback();
        result.userId = userId;
        result.token = appId + "-" + userId;
        return result;
    }
}
