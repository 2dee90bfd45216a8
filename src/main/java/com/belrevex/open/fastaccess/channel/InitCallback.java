/*
 * Init outcome callback: the response text on success, or an error description.
 */
package com.belrevex.open.fastaccess.channel;

public interface InitCallback {
	void onInitSuccess(String initResponse);

	void onInitFail(String errorDesc);
}
