package com.belrevex.open.fastaccess.channel;

import java.util.HashMap;
import java.util.Map;

public class PayParams {

    public static final String USER_ID_KEY = "USER_ID_KEY";
    public static final String NOTIFY_URL_KEY = "NOTIFY_URL_KEY";

    private String itemName;
    private Integer amount;
    private String callbackInfo;
    private String itemId;
    private Map<String, String> extend = new HashMap<String, String>();

    public PayParams() {
    }

    public PayParams(String itemName, Integer amount, String callbackInfo) {
        this.itemName = itemName;
        this.amount = amount;
        this.callbackInfo = callbackInfo;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Map<String, String> getExtend() {
        return extend;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }

    public void addExtendParam(String key, String value) {
        extend.put(key, value);
    }

    public String getExtendParam(String key) {
        return extend.get(key);
    }

    @Override
    public String toString() {
        return "PayParams [itemName=" + itemName + ", amount=" + amount + ", callbackInfo=" + callbackInfo
                + ", itemId=" + itemId + ", extend=" + extend + "]";
    }
}
