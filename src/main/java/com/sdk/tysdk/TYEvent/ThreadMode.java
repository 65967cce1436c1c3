package com.sdk.tysdk.TYEvent;

/**
 * 订阅方法在哪个线程被调用
 */
public enum ThreadMode {
    /** 在发布事件的线程里调用 */
    POSTING,
    /** 在主线程里调用：发布者在主线程时立即调用，否则排到主线程 */
    MAIN
}
