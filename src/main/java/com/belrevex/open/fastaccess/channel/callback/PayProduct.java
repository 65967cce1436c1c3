/*
 * Serializable value holder for one purchasable item: its id, price, local-currency price, tag and
 * whether it is consumable, with plain getters and setters and a readable toString.
 */
package com.belrevex.open.fastaccess.channel.callback;

import java.io.Serializable;

public class PayProduct implements Serializable{

    /**
     * Defaults to false. The String fields below stay null until set, and prices are kept as text
     * with no parsing or validation.
     */
    private boolean isConsumable;

    public boolean isConsumable() {
        return isConsumable;
    }

    public void setConsumable(boolean consumable) {
        isConsumable = consumable;
    }

    // 道具id
    private String itemId;

    // 价格
    private String price;

    // 本地币种计价
    private String priceLocal;

    // 道具的tag
    private String priceTag;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceLocal() {
        return priceLocal;
    }

    public void setPriceLocal(String priceLocal) {
        this.priceLocal = priceLocal;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    /**
     * Lists itemId and the three price fields only, leaving out the consumable flag.
     */
    @Override
    public String toString() {
        return "PayProduct{" +
                "itemId='" + itemId + '\'' +
                ", price='" + price + '\'' +
                ", priceLocal='" + priceLocal + '\'' +
                ", priceTag='" + priceTag + '\'' +
                '}';
    }
}
