package com.sdk.tysdk.bean;

public class Loginbean {
    private String mem_id;
    private String username;
    private String token;
    private String small_mem_id;
    private java.util.List<Subaccount> subaccount;
    private RealNameInfo realnameinfo;

    public String getMem_id() {
        return mem_id;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getSmall_mem_id() {
        return small_mem_id;
    }

    public RealNameInfo getRealnameinfo() {
        return realnameinfo;
    }

    public java.util.List<Subaccount> getSubaccount() {
        return subaccount;
    }

    public static class Subaccount {
        private String mem_id;
        private String nickname;

        public String getMem_id() {
            return mem_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
