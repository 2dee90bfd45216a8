/*
 * Mutable item description that keeps every value as a string, including price and count, so
 * parsing and number formats are left to whoever reads it. Nothing is checked or defaulted, and an
 * unset field stays null.
 */
package com.belrevex.access.open.fastaccess.channel.request;

/**
 * 商品信息
 */
public class GoodsInfo {
    private String itemId;
    private String itemName;
    /**
     * The price is text here, unlike PayParams.amount, which is an int.
     */
    private String itemPrice;
    private String itemCount;
    //角标
    private String showTag;
    private String currency;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getShowTag() {
        return showTag;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
