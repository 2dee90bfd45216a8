/*
 * Runnable that reports a failed payment with an empty message: to the union proxy's
 * implementation if built with one, otherwise to FastSdk.hlPaymentListener.
 */
package com.belrevex.access.open.fastaccess.channel;

public class PayFailedTask implements Runnable {
	final PayCallback owner;
	final ChannelInterfaceProxyUnion union;

	PayFailedTask(PayCallback callback) {
		owner = callback;
		union = null;
	}

	PayFailedTask(ChannelInterfaceProxyUnion union) {
		owner = null;
		this.union = union;
	}

	@Override
	public void run() {
		if (union != null) {
			union.mImpl.payFailed("");
			return;
		}
		FastSdk.hlPaymentListener.onPayFailed("");
	}
}
