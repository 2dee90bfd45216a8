package com.belrevex.access.open.fastaccess.channel;

public class PaySuccessTask implements Runnable {
	final PayCallback owner;

	PaySuccessTask(PayCallback c) {
		owner = c;
	}

	@Override
	public void run() {
		FastSdk.hlPaymentListener.onPaySuccess("");
	}
}
