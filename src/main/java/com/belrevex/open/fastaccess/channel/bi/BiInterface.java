/*
 * Sends one BI event with its data string and reports the result through SendBICallback.
 */
package com.belrevex.open.fastaccess.channel.bi;

public interface BiInterface {
	void sendBIData(String event, String data, SendBICallback callback);
}
