package com.belrevex.open.fastaccess.proxy;

import android.os.Handler;

/**
 * 在引擎的纹理(GL)线程中执行回调
 */
public class HandlerThreadRunner {

    private Handler handler;

    public HandlerThreadRunner(Handler handler) {
        this.handler = handler;
    }

    public void runOnThread(Runnable runnable) {
        handler.post(runnable);
    }
}
