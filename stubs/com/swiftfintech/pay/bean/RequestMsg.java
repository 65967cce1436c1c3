package com.swiftfintech.pay.bean;

/**
 * Stands in for the SwiftPass payment SDK's RequestMsg (a billing service, not served here): the pay request the
 * callers fill.
 */
public class RequestMsg {

    private double money;
    private String tokenId;
    private String outTradeNo;
    private String tradeType;
    private String appId;
    private String miniProgramId;
    private String miniProgramType;

    public void setMoney(double money) {
        this.money = money;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    @Override
    public String toString() {
        return tradeType + " money=" + money + " tokenId=" + tokenId + " outTradeNo=" + outTradeNo + " appId=" + appId
                + " miniProgramId=" + miniProgramId + " miniProgramType=" + miniProgramType;
    }
}
