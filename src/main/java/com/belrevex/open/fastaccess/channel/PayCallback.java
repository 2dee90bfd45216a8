/*
 * Payment outcome callback with a result string for success and one for failure.
 */
package com.belrevex.open.fastaccess.channel;

public interface PayCallback {
	void onSuccess(String result);

	void onFail(String result);
}
