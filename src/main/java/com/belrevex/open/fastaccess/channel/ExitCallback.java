/*
 * Callback with two exit outcomes, a custom exit and a completed exit, each carrying a message.
 */
package com.belrevex.open.fastaccess.channel;

public interface ExitCallback {
	void onCustomExit(String msg);

	void onExitSuccess(String msg);
}
