// Stand-in for the Foyo SDK's sign-in result (com.foyo.login.callback, not served).
package com.foyo.login.callback;

public class FoyoLoginCallback {
    public String userId;
    public String token;
}
