/*
 * Holds a login record for native code. All seven fields are text, set once by the constructor
 * with no setters, including ids already turned into strings and extend info as a JSON string.
 */
package com.belrevex.open.fastaccess.proxy;

public class User {
    private String userID;
    private String channelID;
    private String token;
    private String username;
    private String channelUserId;
    private String productId;
    private String extendInfo;

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getProductId() {
        return productId;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    /**
     * Parameter names differ from field names: uid fills userID, channel fills channelID, nickname
     * fills username and channelUid fills channelUserId. Callers must pass arguments in this
     * order.
     */
    public User(String uid, String channel, String token, String nickname, String channelUid, String productId, String extendInfo) {
        this.channelID = channel;
        this.userID = uid;
        this.username = nickname;
        this.token = token;
        this.channelUserId = channelUid;
        this.productId = productId;
        this.extendInfo = extendInfo;
    }



}
