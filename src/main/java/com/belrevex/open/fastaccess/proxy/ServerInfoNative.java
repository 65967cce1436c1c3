/*
 * Makes a flattened copy of a ServerInfo for native code. Boxed numbers and the boxed flag are
 * unboxed to primitives, with null becoming 0 or false, while strings are copied as they are and
 * may stay null. Fields are set only in the constructor and read afterwards through getters.
 */
package com.belrevex.open.fastaccess.proxy;

import com.belrevex.open.fastaccess.channel.ServerInfo;

public class ServerInfoNative {
    private String serverId;
    private int productId;
    private String serverName;
    private String serverAddress;
    private String serverStatus;
    private int serverOrder;
    private int serverType;
    private int hot;
    private String description;
    private boolean purchaseOpen;
    private String purchaseNotifyUrl;

    /**
     * serverInfo must not be null, since every field is read from it at once.
     */
    public ServerInfoNative(ServerInfo serverInfo) {
        this.serverId = serverInfo.getServerId();
        // Checking for null before intValue avoids a NullPointerException on unboxing; for
        // example, a missing product id becomes 0. Because of this, native code cannot tell a
        // missing value from a real 0.
        this.productId = (serverInfo.getProductId()==null?0:serverInfo.getProductId().intValue());
        this.serverName = serverInfo.getServerName();
        this.serverAddress = serverInfo.getServerAddress();
        this.serverStatus = serverInfo.getServerStatus();
        this.serverOrder = (serverInfo.getServerOrder()==null?0:serverInfo.getServerOrder().intValue());
        this.serverType = (serverInfo.getServerType()==null?0:serverInfo.getServerType().intValue());
        this.hot = (serverInfo.getHot()==null?0:serverInfo.getHot().intValue());
        this.description = serverInfo.getDescription();
        // The same null guard applies to the boolean: a missing purchase flag becomes false.
        this.purchaseOpen = (serverInfo.getPurchaseOpen()==null?false:serverInfo.getPurchaseOpen().booleanValue());
        this.purchaseNotifyUrl = serverInfo.getPurchaseNotifyUrl();
    }

    public String getServerId() {
        return serverId;
    }

    public int getProductId() {
        return productId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getServerStatus() {
        return serverStatus;
    }

    public int getServerOrder() {
        return serverOrder;
    }

    public int getServerType() {
        return serverType;
    }

    public int getHot() {
        return hot;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPurchaseOpen() {
        return purchaseOpen;
    }

    public String getPurchaseNotifyUrl() {
        return purchaseNotifyUrl;
    }
}
