/*
 * Contract for optional support services: system sharing, CRM, push tags and notifications, and
 * attribution reporting. Every method except init has a default that only logs that the feature is
 * not implemented. An implementation therefore overrides just the services it supports.
 */
package com.belrevex.access.open.fastaccess.channel;

import com.belrevex.access.open.fastaccess.channel.interf.PushCallback;
import com.belrevex.access.open.fastaccess.utils.Logger;

import java.util.Map;

public interface SupportInterface {


	/**
	 * The only method without a default body, so every implementation must supply it.
	 */
	void init();

	/*********** 分享相关 ************/
	default void shareLinkBySystem() {
		Logger.i("shareLinkBySystem功能暂无实现");
	}
	default void shareImageBySystem() {
		Logger.i("shareImageBySystem功能暂无实现");
	}
	default void shareImagesBySystem() {
		Logger.i("shareImagesBySystem功能暂无实现");
	}

	/*********** CRM相关 ************/
	default void setAiHelpCRM(boolean isLogin, Map<String, String> map) {
		Logger.i("setAiHelpCRM功能暂无实现");
	}

	/*********** 信鸽相关 ************/
	/**
	 * 信鸽设置消息执行相关
	 *
	 * @param pushCallback
	 */
	default void setOnPushCallback(final PushCallback pushCallback) {
		Logger.i("setOnPushCallback功能暂无实现");
	}

	/**
	 * 更新标签
	 */
	default void updateXGTags(String[] tags) {
		Logger.i("updateXGTags功能暂无实现");
	}

	/**
	 * 删除标签
	 *
	 * @param tags
	 */
	default void removeXGTags(String[] tags) {
		Logger.i("removeXGTags功能暂无实现");
	}

	/**
	 * 查询标签
	 *
	 * @return
	 */
	default String queryXGTags() {
		Logger.i("queryXGTags功能暂无实现");
		// The query defaults return an empty string, not null, so callers such as FastSdkSupport
		// get a usable value when no implementation overrides them.
		return "";
	}

	default void clearXGTags() {
		Logger.i("clearXGTags功能暂无实现");
	}

	default void cancelXGAllNotifaction() {
		Logger.i("cancelXGAllNotifaction功能暂无实现");
	}

	default void updateXGLog() {
		Logger.i("updateXGLog功能暂无实现");
	}

	default String getXGToken() {
		Logger.i("getXGToken功能暂无实现");
		return "";
	}

	// 辅助工具
	/**
	 * appsflyer
	 */
	default void appsflyerReport(String eventName, Map<String, Object> values){
		Logger.i("appsflyerReport功能暂无实现");
	}
}
