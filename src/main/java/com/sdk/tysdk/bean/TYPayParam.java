package com.sdk.tysdk.bean;

import java.io.Serializable;

/**
 * 游戏订单的支付参数
 */
public class TYPayParam implements Serializable {
    public double money;
    public String roleid;
    public String productname;
    public String productdesc;
    public String remark;
    public String serverid;
    public String attach;

    @Override
    public String toString() {
        return "TYPayParam{money=" + money + ", roleid='" + roleid + "', productname='" + productname
                + "', productdesc='" + productdesc + "', remark='" + remark + "', serverid='" + serverid
                + "', attach='" + attach + "'}";
    }
}
