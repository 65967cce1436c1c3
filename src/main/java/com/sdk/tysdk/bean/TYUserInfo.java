package com.sdk.tysdk.bean;

public class TYUserInfo {
    private String username;
    private String nickname;
    private String avatar;
    private String mobile;
    private Loginbean loginbean;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public Loginbean getLoginbean() {
        return loginbean;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLoginbean(Loginbean loginbean) {
        this.loginbean = loginbean;
    }
}
