/*
 * Static facade that forwards push-tag, notification, CRM and attribution-report calls to one
 * SupportInterface instance, fetched lazily from AbstractSupportInterfaceImpl on first use. Each
 * public method is a single delegation, so what happens depends on the implementation the
 * singleton provides; the SupportInterface defaults only log and return empty strings.
 */
package com.belrevex.access.open.fastaccess.channel;

import com.belrevex.access.open.fastaccess.channel.interf.LinkCallback;
import com.belrevex.access.open.fastaccess.channel.interf.PushCallback;

import java.util.Map;

public class FastSdkSupport {
	private static SupportInterface  supportInterface;

	/**
	 * Synchronized so that threads making their first call at the same time fetch the singleton
	 * once; if it comes back null, the field stays null and the next call fetches again.
	 */
	private static synchronized SupportInterface getSupportInterface(){
		if (supportInterface == null) {
			supportInterface = AbstractSupportInterfaceImpl.getCurrentSingleton();
		}
		return supportInterface;
	}

	/* appsflyer辅助API */
	public static void appsflyerReport(String eventName, Map<String, Object> values){
		getSupportInterface().appsflyerReport(eventName, values);
	}

	public static void linkData(LinkCallback linkCallback) {
	}

	/* CRM */
	public static void setAiHelpCRM(boolean isLogin, Map<String, String> map) {
		getSupportInterface().setAiHelpCRM(isLogin, map);
	}

	public static void setOnPushCallback(PushCallback pushCallback) {
		getSupportInterface().setOnPushCallback(pushCallback);
	}

	/* 以下为信鸽SDK接口 */
	public static void uploadXGLog() {
		getSupportInterface().updateXGLog();
	}

	public static void cancelAllNotifaction() {
		getSupportInterface().cancelXGAllNotifaction();
	}

	public static void updateXGTags(String[] tags) {
		getSupportInterface().updateXGTags(tags);
	}

	public static void removeXGTags(String[] tags) {
		getSupportInterface().removeXGTags(tags);
	}

	public static void clearXGTags() {
		getSupportInterface().clearXGTags();
	}

	public static String queryXGTags() {
		return getSupportInterface().queryXGTags();
	}

	public static String getXGToken() {
		return getSupportInterface().getXGToken();
	}
}
