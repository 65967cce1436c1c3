/*
 * Relays the two exit outcomes to their matching native JniHelper entry points, passing each
 * message unchanged on the calling thread.
 */
package com.belrevex.open.fastaccess.proxy;

import com.belrevex.open.fastaccess.channel.ExitCallback;

public class ExitCallBackNativeImpl implements ExitCallback {
    @Override
    public void onExitSuccess(String message) {
        JniHelper.exitCallBackOnExit(message);
    }

    @Override
    public void onCustomExit(String message) {
        JniHelper.exitCallBackOnCustomExit(message);
    }

}
