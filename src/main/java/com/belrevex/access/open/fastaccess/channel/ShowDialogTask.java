/*
 * Shows the order confirmation dialog on the callback's activity. Confirming asks AccessPayMgr to
 * finish the channel order; cancelling reports a "pay cancel" failure to
 * FastSdk.hlPaymentListener. It builds a dialog, so it runs on the UI thread, where PayCallback
 * posts it.
 */
package com.belrevex.access.open.fastaccess.channel;

import com.dalverix.platform.library.AccessPayMgr;
import com.belrevex.access.open.fastaccess.view.CommonDialog;

public class ShowDialogTask implements Runnable {
	final PayCallback owner;
	final String title;
	final String content;

	ShowDialogTask(PayCallback callback, String title, String content) {
		owner = callback;
		this.title = title;
		this.content = content;
	}

	@Override
	public void run() {
		new CommonDialog(owner.activity)
				.setTitle(title)
				.setContent(content)
				.setConfirmClickListener(() -> {
					// 发货处理
					AccessPayMgr.payInstance().FinishChannelOrder();
				}).setCancelClickListener(() -> {
					FastSdk.hlPaymentListener.onPayFailed("pay cancel");
				}).show();
	}
}
