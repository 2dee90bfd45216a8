/*
 * Plain holder of a channel's id, name, product id, init parameters, BI channel and client IP,
 * read through getters.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * 渠道信息
 */
public class ChannelInfo {
	private int id;
	private String channel;
	/**
	 * This is an Integer, so it stays null until it is set, while id defaults to 0.
	 */
	private Integer productId;
	private String initParams;
	private String biChannel;
	private String clientIp;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public String getInitParams() {
		return initParams;
	}

	public void setInitParams(String initParams) {
		this.initParams = initParams;
	}

	public String getBiChannel() {
		return biChannel;
	}

	public String getClientIp() {
		return clientIp;
	}
}
