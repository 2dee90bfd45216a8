package com.belrevex.access.open.fastaccess.channel;

public class PayFailedTask implements Runnable {
	final PayCallback owner;

	PayFailedTask(PayCallback c) {
		owner = c;
	}

	@Override
	public void run() {
		FastSdk.hlPaymentListener.onPayFailed("");
	}
}
