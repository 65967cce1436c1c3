// Stand-in for the Foyo SDK's logout listener (com.foyo.login.callback, not served).
package com.foyo.login.callback;

public interface OnFoyoLogoutListener {

    void onLogoutSuccess();

    void onLogoutFail(String msg);
}
