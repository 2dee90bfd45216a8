/*
 * Push channel contract: register a callback, clear local notifications, and add a local
 * notification, which returns a long result.
 */
package com.belrevex.open.fastaccess.channel.push;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.push.model.LocalMessage;

public interface PushInterface {
	void setPushCallback(PushCallbackInterface pci);

	void clearLocalNotifications(Context context);

	long addLocalNotification(Context context, LocalMessage localMessage);
}
