/*
 * Share outcome callback: success with a message, cancel, or error with a message.
 */
package com.belrevex.open.fastaccess.channel.callback;

public interface FacebookShareCallback {
	void onSuccess(String msg);

	void onCancel();

	void onError(String msg);
}
