/*
 * Turns a server-list result into two ServerInfoNative arrays, the full list and the user's list,
 * and hands both to native code in one call. A failure passes status and message through
 * unchanged.
 */
package com.belrevex.open.fastaccess.proxy;

import com.belrevex.open.fastaccess.channel.GetServerListCallback;
import com.belrevex.open.fastaccess.channel.ServerInfo;
import com.belrevex.open.fastaccess.channel.ServerInfos;

import java.util.List;

public class GetServerListCallbackNativeImpl implements GetServerListCallback {
    @Override
    public void onSuccess(ServerInfos result) {
        JniHelper.onGetServerListSuccess(listToArray(result.getServerList()), listToArray(result.getUserServerList()));
    }

    @Override
    public void onFail(String status, String errorMsg) {
        JniHelper.onGetServerListFail(status, errorMsg);
    }

    /**
     * Builds an array of the same length as the list and wraps each entry in order, so an empty
     * list gives a zero-length array. A null list would throw here.
     */
    private ServerInfoNative[] listToArray(List<ServerInfo> list) {
        ServerInfoNative[] array = new ServerInfoNative[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = new ServerInfoNative(list.get(i));
        }
        return array;
    }
}
