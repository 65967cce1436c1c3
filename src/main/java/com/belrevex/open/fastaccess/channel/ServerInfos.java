/*
 * Holds two server lists, the user's own servers and the full list, converted from fastjson
 * objects into ServerInfo beans.
 */
package com.belrevex.open.fastaccess.channel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ServerInfos {

    private List<ServerInfo> userServerList = new ArrayList<ServerInfo>();

    private List<ServerInfo> serverList = new ArrayList<ServerInfo>();

    /**
     * Each JSONObject is written back to JSON text and parsed into a ServerInfo, keeping input
     * order. An empty list gives an empty list, and a null list argument throws.
     */
    public ServerInfos(List<JSONObject> userServerList, List<JSONObject> serverList) {
        for (JSONObject jsonObject : userServerList) {
            this.userServerList.add(JSON.parseObject(jsonObject.toString(), ServerInfo.class));
        }

        for (JSONObject jsonObject : serverList) {
            this.serverList.add(JSON.parseObject(jsonObject.toString(), ServerInfo.class));
        }
    }

    public List<ServerInfo> getUserServerList() {
        return userServerList;
    }

    /**
     * Replaces the list reference. The getters return the live lists, so callers that change them
     * change this object.
     */
    public void setUserServerList(List<ServerInfo> userServerList) {
        this.userServerList = userServerList;
    }

    public List<ServerInfo> getServerList() {
        return serverList;
    }

    public void setServerList(List<ServerInfo> serverList) {
        this.serverList = serverList;
    }

}
