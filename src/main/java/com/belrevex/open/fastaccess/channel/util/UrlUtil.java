/*
 * Builds query strings. putAndUrlEncode stores UTF-8 URL-encoded values, with null stored as
 * empty, and getCompleteUrl joins already encoded pairs onto a base url. addUUID appends a random
 * "reqUuid" parameter.
 */
package com.belrevex.open.fastaccess.channel.util;

import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

public class UrlUtil {

	public static void putAndUrlEncode(Map<String, String> params, String key, String value) {
		try {
			params.put(key, value == null ? "" : URLEncoder.encode(value, "utf-8"));
		} catch (Exception e) {
			// On an encoding failure the key is not put and only a warning is logged.
			LogUtil.w("putAndUrlEncode " + key, e);
		}
	}

	/**
	 * Appends the (already encoded) params to the base url as k=v pairs joined by '&'.
	 */
	public static String getCompleteUrl(String url, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(url);
		// Unless the url already ends with '?' or '&', every pair, the first one included, gets a
		// leading '&'. For example, "h/p?" with {a=1, b=2} gives "h/p?a=1&b=2".
		boolean first = url.endsWith("?") || url.endsWith("&");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (!first) {
				sb.append('&');
			}
			first = false;
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}

	public static String addUUID(String url) {
		// The UUID with its dashes removed is 32 hex characters; '&' is used instead of '?' when
		// the url already has a query.
		return url + (url.contains("?") ? "&" : "?") + "reqUuid=" + UUID.randomUUID().toString().replace("-", "");
	}
}
