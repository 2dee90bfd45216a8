/*
 * Wraps a game PayCallback and sends both outcomes through ChannelInterfaceProxy.runGlThread. A
 * null callback is accepted, and its events are then dropped inside the runnable.
 */
package com.belrevex.open.fastaccess.channel;

public class PayCallbackProxy implements PayCallback {
	private final PayCallback actualImpl;

	public PayCallbackProxy(PayCallback callback) {
		this.actualImpl = callback;
	}

	@Override
	public void onSuccess(final String result) {
		ChannelInterfaceProxy.runGlThread(new Runnable() {
			@Override
			public void run() {
				if (actualImpl != null) {
					actualImpl.onSuccess(result);
				}
			}
		});
	}

	@Override
	public void onFail(final String result) {
		ChannelInterfaceProxy.runGlThread(new Runnable() {
			@Override
			public void run() {
				if (actualImpl != null) {
					actualImpl.onFail(result);
				}
			}
		});
	}
}
