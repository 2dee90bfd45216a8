/*
 * Process-wide singleton that opens a URL either in an external browser or in the channel's own
 * web view, chosen by the given WebMode.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalverix.platform.library.model.WebMode;
import com.belrevex.access.open.fastaccess.utils.Logger;

public class SystemNotifyBridge {

	private volatile static SystemNotifyBridge instance;

	private SystemNotifyBridge() {
	}

	/**
	 * Double-checked locking: the volatile field keeps other threads from seeing a partly built
	 * instance.
	 */
	public static SystemNotifyBridge getInstance() {
		if (instance == null) {
			synchronized (SystemNotifyBridge.class) {
				if (instance == null) {
					instance = new SystemNotifyBridge();
				}
			}
		}
		return instance;
	}

	public void openConfig(Activity activity, AbstractChannelInterfaceImpl channelImpl, String url, WebMode webMode) {
		try {
			// WebMode values other than BROWSER and IN_APP do nothing.
			if (webMode == WebMode.BROWSER) {
				// In browser mode an empty or null url is logged and ignored; IN_APP passes the
				// url on without this check.
				if (TextUtils.isEmpty(url)) {
					Logger.i("check browser s is null!");
					return;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Logger.i("start browser:" + url);
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						// resolveActivity returns null when no installed app handles the VIEW
						// intent, in which case startActivity would throw.
						if (intent.resolveActivity(activity.getPackageManager()) != null) {
							activity.startActivity(intent);
						} else {
							Logger.i("start browser error!");
						}
					}
				});
			} else if (webMode == WebMode.IN_APP) {
				channelImpl.openWebMode(activity, url);
			}
		} catch (Exception e) {
			Logger.e("start browser error! e:" + e.getMessage());
		}
	}
}
