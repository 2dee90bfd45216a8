/*
 * Holds one payment request: amount and count as ints, item, callback, currency and notify URL
 * strings, and a map of extra string pairs created on first use. It can be passed between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle their fields in
 * the same order for a copy to read back correctly.
 */
package com.belrevex.access.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付请求参数
 */
public class HLPayParams implements Parcelable {
    /**
     * 支付数量
     */
    private int amount;
    private String itemId;
    /**
     * 商品名称
     */
    private String itemName;
    /**
     * 购买商品数量
     */
    private int count;
    private String callbackInfo;
    private String currency;
    /**
     * 扩展参数
     */
    private Map<String, String> extend;
    /**
     * 服务器异步通知页面路径
     */
    private String notifyUrl;

    /**
     * Leaves every field at its default: ints at zero, strings and the extra map null.
     */
    public HLPayParams() {

    }

    /**
     * Sets only name, amount and callback info, so itemId, count, currency and notifyUrl stay
     * unset.
     */
    public HLPayParams(String itemName, int amount, String callbackInfo) {
        this.amount = amount;
        this.itemName = itemName;
        this.callbackInfo = callbackInfo;
    }

    /**
     * 添加扩展参数，键已存在时不覆盖
     * @param key 键
     * @param value 对应键的值
     * @return  键已存在时返回原有的value，否则返回此次添加的value
     */
    public String addExtendParam(String key,String value) {
        // The map is created on the first add, so getExtend returns null until then unless
        // setExtend supplied one.
        if (extend == null) {
            extend = new HashMap<>();
        }
        // Example: adding ("a","1") and then ("a","2") keeps "1" and returns "1" both times. A key
        // mapped to null counts as absent, so its value gets replaced.
        String v = extend.get(key);
        if (v != null) {
            return v;
        }
        extend.put(key,value);
        return value;
    }

    public String getExtendParam(String key) {
        // Returns null when no extra was ever added, the same result as for a missing key.
        if (extend == null) {
            return null;
        }
        return extend.get(key);
    }

    @Override
    public String toString() {
        // Currency, notifyUrl and the extras are left out of this text.
        return "pay:" + "itemId=" + itemId + ",itemName=" + itemName + ",amount=" + amount
                + ",count=" + count + ",callbackInfo=" + callbackInfo;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    /**
     * Returns the stored map itself, so changes made through it change this object.
     */
    public Map<String, String> getExtend() {
        return extend;
    }

    /**
     * Keeps the given map as is, so later addExtendParam calls write into it; passing null brings
     * back creation on the next add.
     */
    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these back in exactly this order: int, string, string,
        // int, string, map.
        dest.writeInt(this.amount);
        dest.writeString(this.itemId);
        dest.writeString(this.itemName);
        dest.writeInt(this.count);
        dest.writeString(this.callbackInfo);
        dest.writeMap(this.extend);
    }

    public HLPayParams(Parcel in) {
        this.amount = in.readInt();
        this.itemId = in.readString();
        this.itemName = in.readString();
        this.count = in.readInt();
        this.callbackInfo = in.readString();
        // readHashMap rebuilds a HashMap from what writeMap wrote, and a map written as null comes
        // back null.
        this.extend = in.readHashMap(HashMap.class.getClassLoader());
    }

    public static final Creator<HLPayParams> CREATOR = new Creator<HLPayParams>() {
        @Override
        public HLPayParams createFromParcel(Parcel source) {
            return new HLPayParams(source);
        }

        @Override
        public HLPayParams[] newArray(int size) {
            return new HLPayParams[size];
        }
    };

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
