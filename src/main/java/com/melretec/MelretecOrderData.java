package com.melretec;

/**
 * 支付订单数据
 */
public class MelretecOrderData {

    /** 支付金额（元） */
    public double price;
    public int roleLevel;
    /** 兑换比例 */
    public int ratio;

    /** 游戏内部订单号 */
    public String cpOrderId;
    /** 服务器下单返回的订单号 */
    public String orderId;
    public String productId;
    public String productName;
    public String productDesc;
    /** 透传参数 */
    public String extra;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String roleVipLevel;
    public String roleBanlance;
    public String roleCreateTime;
    public String partyName;
}
