/*
 * Wraps a game ExitCallback and sends each of its two events through
 * ChannelInterfaceProxy.runGlThread.
 */
package com.belrevex.open.fastaccess.channel;

import android.content.Context;

public class ExitCallbackProxy implements ExitCallback {
	private final ExitCallback actualImpl;

	public ExitCallbackProxy(Context context, ExitCallback callback) {
		this.actualImpl = callback;
	}

	@Override
	public void onCustomExit(final String msg) {
		ChannelInterfaceProxy.runGlThread(new Runnable() {
			@Override
			public void run() {
				// A null callback is allowed; the event is then dropped inside the queued
				// runnable.
				if (actualImpl != null) {
					actualImpl.onCustomExit(msg);
				}
			}
		});
	}

	@Override
	public void onExitSuccess(final String msg) {
		ChannelInterfaceProxy.runGlThread(new Runnable() {
			@Override
			public void run() {
				if (actualImpl != null) {
					actualImpl.onExitSuccess(msg);
				}
			}
		});
	}
}
