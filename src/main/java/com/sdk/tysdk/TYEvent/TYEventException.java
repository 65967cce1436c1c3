package com.sdk.tysdk.TYEvent;

/**
 * Global exception (not specific to a particular event or subscriber).
 * 全局的异常不特殊订阅者或者有某一种类型的事件
 *
 */
public class TYEventException extends RuntimeException {
    /**
     * Fixed serialization id. Keep it unchanged so serialized instances stay compatible between
     * builds.
     */
    private static final long serialVersionUID = -2912559384646531479L;

    public TYEventException(String detailMessage) {
        super(detailMessage);
    }

    public TYEventException(Throwable throwable) {
        super(throwable);
    }

    public TYEventException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
