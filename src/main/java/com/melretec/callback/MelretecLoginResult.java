/*
 * Login result holder whose three string fields start as empty strings, not null.
 */
package com.melretec.callback;

public class MelretecLoginResult {

    /**
     * 用户名
     */
    public String username;

    /**
     * 令牌
     */
    public String token;

    /**
     * 扩展参数
     */
    public String ext;

    public MelretecLoginResult() {
        username = "";
        token = "";
        ext = "";
    }

}
