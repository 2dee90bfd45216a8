/*
 * Holds packaging data: the open API base URL, the channel info and two flags, with the product id
 * read through the current ChannelInfo.
 */
package com.belrevex.open.fastaccess.channel;

import com.alibaba.fastjson.JSONObject;

/**
 * 打包信息：渠道、产品与开放接口地址。接口地址取自设置 fastaccess.openApiUrl，默认指向本机。
 */
public class BuildPackageInfo {
	private String accessOpenApiUrl = System.getProperty("fastaccess.openApiUrl", "http://localhost:8080");
	/**
	 * Starts as an empty ChannelInfo, so before setChannelInfo runs, getProductId returns null
	 * instead of throwing.
	 */
	private ChannelInfo channelInfo = new ChannelInfo();
	private JSONObject tripartitleAccount;
	private boolean buglyDebug;

	public String getAccessOpenApiUrl() {
		return accessOpenApiUrl;
	}

	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}

	public void setChannelInfo(ChannelInfo channelInfo) {
		this.channelInfo = channelInfo;
	}

	public Integer getProductId() {
		return channelInfo.getProductId();
	}

	public JSONObject getTripartitleAccount() {
		return tripartitleAccount;
	}

	public boolean getBuglyDebug() {
		return buglyDebug;
	}
}
