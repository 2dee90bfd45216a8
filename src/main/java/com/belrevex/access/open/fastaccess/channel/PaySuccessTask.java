/*
 * Runnable that reports a successful payment with an empty message: to the union proxy's
 * implementation if built with one, otherwise to FastSdk.hlPaymentListener.
 */
package com.belrevex.access.open.fastaccess.channel;

public class PaySuccessTask implements Runnable {
	final PayCallback owner;
	final ChannelInterfaceProxyUnion union;

	PaySuccessTask(PayCallback callback) {
		owner = callback;
		union = null;
	}

	PaySuccessTask(ChannelInterfaceProxyUnion union) {
		owner = null;
		this.union = union;
	}

	@Override
	public void run() {
		if (union != null) {
			union.mImpl.paySuccess("");
			return;
		}
		FastSdk.hlPaymentListener.onPaySuccess("");
	}
}
