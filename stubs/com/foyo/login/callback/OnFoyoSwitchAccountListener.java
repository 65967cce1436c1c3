// Stand-in for the Foyo SDK's switch-account listener (com.foyo.login.callback, not served).
package com.foyo.login.callback;

public interface OnFoyoSwitchAccountListener {

    void onLoginSuccess(FoyoLoginCallback loginResult);

    void onLoginError(FoyoLoginErrorMsg msg);

    void onLoginCancel();
}
