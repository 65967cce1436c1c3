// Stand-in for the Foyo SDK's sign-in listener (com.foyo.login.callback, not served).
package com.foyo.login.callback;

public interface OnFoyoLoginListener {

    void onLoginSuccess(FoyoLoginCallback loginResult);

    void onLoginError(FoyoLoginErrorMsg msg);

    void onLoginCancel();
}
