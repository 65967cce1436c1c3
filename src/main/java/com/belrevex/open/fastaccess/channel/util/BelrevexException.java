package com.belrevex.open.fastaccess.channel.util;

public class BelrevexException extends Exception {

    public static final String NETWORK_EXCEPTION = "NETWORK_EXCEPTION";

    private String code;

    public BelrevexException(String msg, String code) {
        super(msg);
        this.code = code;
    }

    public BelrevexException(Throwable cause, String code) {
        super(cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
