package com.belrevex.open.fastaccess.channel;

import java.util.Map;

public class UserLoginResponse {

    private Long uid;
    private String accessToken;
    private String channel;
    private String channelUid;
    private String nickName;
    private Map<String, Object> extendInfo;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Map<String, Object> getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(Map<String, Object> extendInfo) {
        this.extendInfo = extendInfo;
    }

    @Override
    public String toString() {
        return "UserLoginResponse [uid=" + uid + ", accessToken=" + accessToken + ", channel=" + channel
                + ", channelUid=" + channelUid + ", nickName=" + nickName + ", extendInfo=" + extendInfo + "]";
    }
}
