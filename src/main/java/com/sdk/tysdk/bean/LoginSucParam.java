package com.sdk.tysdk.bean;

/** 登录成功交给游戏的参数：mem_id 为当前小号 */
public class LoginSucParam {
    private String mem_id;
    private String token;
    private String username;

    public String getMem_id() {
        return mem_id;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public LoginSucParam(String mem_id, String token, String username) {
        this.mem_id = mem_id;
        this.token = token;
        this.username = username;
    }
}
