/*
 * Process-wide singleton whose lifecycle, callback and notification methods all do nothing, and
 * addLocalNotification returns -1 for every message. It has the same method signatures as
 * PushInterface but does not declare that it implements it.
 */
package com.belrevex.open.fastaccess.channel.push;

import android.content.Context;
import android.content.Intent;

import com.belrevex.open.fastaccess.channel.push.model.LocalMessage;

/**
 * 无推送渠道时的空实现
 */
public class XGPushVoidImpl {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final XGPushVoidImpl instance = new XGPushVoidImpl();

	public static XGPushVoidImpl getInstance() {
		return instance;
	}

	public void onPause(Context context) {
	}

	public void onResume(Context context) {
	}

	public void onNewIntent(Context context, Intent intent) {
	}

	public void setPushCallback(PushCallbackInterface pci) {
	}

	public void clearLocalNotifications(Context context) {
	}

	public long addLocalNotification(Context context, LocalMessage localMessage) {
		return -1;
	}
}
