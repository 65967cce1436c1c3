/*
 * Result of a server list request: a parsed ServerInfos on success, or an error code and message.
 */
package com.belrevex.open.fastaccess.channel;

public interface GetServerListCallback {

    void onSuccess(ServerInfos serverInfos);
    
    void onFail(String errorCode, String errorMsg);
}
