/*
 * Generic callback that takes a code, a success flag and any number of extra values.
 */
package com.belrevex.open.fastaccess.channel.callback;

public interface CommonCallback {
	void process(int code, boolean success, Object... obj);
}
