// Stand-in for the Foyo SDK's sign-in error (com.foyo.login.callback, not served).
package com.foyo.login.callback;

public class FoyoLoginErrorMsg {
    public String msg;
}
