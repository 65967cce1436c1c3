// Stand-in for the Foyo SDK's role data (com.foyo.pay.model, not served): the setters the code calls,
// and getters for the runs and tests that read what was reported.
package com.foyo.pay.model;

public class FoyoRole {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String roleCreateTime;
    private String balance;
    private String vipLevel;
    private String partyName;
    private int type;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    /** 1 create role, 2 enter game, 4 level up. */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "type=" + type + " roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
                + " server=" + serverId + "/" + serverName + " balance=" + balance + " vip=" + vipLevel
                + " party=" + partyName + " created=" + roleCreateTime;
    }
}
