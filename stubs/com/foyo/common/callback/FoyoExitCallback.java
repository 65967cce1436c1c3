// Stand-in for the Foyo SDK's exit callback (com.foyo.common.callback, not served).
package com.foyo.common.callback;

public interface FoyoExitCallback {

    void onExit();

    void onCancel(String message);
}
