/*
 * Payment request data: item, amount, count, callback info and a map of extra string parameters.
 * toString serializes it to JSON.
 */
package com.belrevex.open.fastaccess.channel;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付参数
 */
public class PayParams {
	private String itemId;
	private String itemName;
	/**
	 * This is an Integer, so when unset it stays null, while count defaults to 0.
	 */
	private Integer amount;
	private int count;
	private String callbackInfo;
	/**
	 * Never null. addExtendParam overwrites an existing key, and getExtendParam returns null for a
	 * missing one. ConvertChannelImpl reads the "currency" key from here when it builds the access
	 * payment request.
	 */
	private Map<String, String> extendParams = new HashMap<String, String>();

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

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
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

	public void addExtendParam(String key, String value) {
		extendParams.put(key, value);
	}

	public String getExtendParam(String key) {
		return extendParams.get(key);
	}

	@Override
	public String toString() {
		return "PayParams" + JSON.toJSONString(this);
	}
}
