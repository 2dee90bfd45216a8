/*
 * Mutable set of parameters for one payment request, filled through setters and read through
 * getters with no checks.
 */
package com.belrevex.access.open.fastaccess.channel.request;

import java.util.Map;

/**
 * 支付参数，amount 以分为单位
 */
public class PayParams {
    private String itemId;
    private String itemName;
    /**
     * The int defaults to 0 when never set. A price of 6.00 in the major unit is stored as 600.
     */
    private int amount;
    private String currency;
    //游戏透传信息
    private String callbackInfo;
    private String notifyUrl;
    //扩展参数
    private Map<String, String> opt;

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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public Map<String, String> getOpt() {
        return opt;
    }

    public void setOpt(Map<String, String> opt) {
        this.opt = opt;
    }

    /**
     * opt is printed through the map's own toString, and callbackInfo is printed in full.
     */
    @Override
    public String toString() {
        return "PayParams{" +
                "itemId='" + itemId + '\'' +
                ", itemName='" + itemName + '\'' +
                ", amount=" + amount +
                ", currency='" + currency + '\'' +
                ", callbackInfo='" + callbackInfo + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", opt=" + opt +
                '}';
    }
}
