/*
 * Result of selecting a server: no data on success, and an error code and message on failure.
 */
package com.belrevex.open.fastaccess.channel;

public interface SelectServerCallback {

    void onSuccess();
    
    void onFail(String errorCode, String errorMsg);
}
