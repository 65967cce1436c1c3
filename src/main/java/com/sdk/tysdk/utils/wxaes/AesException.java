package com.sdk.tysdk.utils.wxaes;

public class AesException extends Exception {

    public AesException(String message, Throwable cause) {
        super(message, cause);
    }
}
