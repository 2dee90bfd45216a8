/*
 * Receives an HTTP status code, -1 when the request failed, and the response text.
 */
package com.belrevex.open.fastaccess.channel.util;

public interface AsyncHttpResponse {
	void getMsg(int statusCode, String result);
}
