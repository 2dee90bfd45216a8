/*
 * Mutable parameters for a pay check: goods, price, currency, game data, notify url and an
 * optional extras map, each stored exactly as set with no validation.
 */
package com.dalverix.platform.library.model;

import java.util.Map;

/**
 * 支付检查的参数，price 以分为单位
 */
public class PayInfo {
    private String goodsName;
    private String goodsId;
    /**
     * An int caps the price at 2147483647; larger amounts cannot be held.
     */
    private int price;
    private String currency;
    //游戏透传信息
    private String gameInfo;
    private String notifyUrl;
    //扩展参数
    private Map<String, String> optInfo;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(String gameInfo) {
        this.gameInfo = gameInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    /**
     * Returns the stored map itself, which may be null if it was never set.
     */
    public Map<String, String> getOptInfo() {
        return optInfo;
    }

    public void setOptInfo(Map<String, String> optInfo) {
        this.optInfo = optInfo;
    }
}
