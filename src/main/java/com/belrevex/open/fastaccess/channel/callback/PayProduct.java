/*
 * Product price record with item id, price, price tag and local price, all kept as strings, so a
 * price stays as the given text with no number parsing.
 */
package com.belrevex.open.fastaccess.channel.callback;

import com.alibaba.fastjson.JSON;

/**
 * 商品信息；toString为JSON对象，商品列表的toString即JSON数组
 */
public class PayProduct {
	private String itemId;
	private String price;
	private String priceTag;
	private String priceLocal;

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

	public String getPriceTag() {
		return priceTag;
	}

	public void setPriceTag(String priceTag) {
		this.priceTag = priceTag;
	}

	public String getPriceLocal() {
		return priceLocal;
	}

	public void setPriceLocal(String priceLocal) {
		this.priceLocal = priceLocal;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
