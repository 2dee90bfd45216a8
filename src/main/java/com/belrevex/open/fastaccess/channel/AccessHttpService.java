/*
 * Old-style HTTP helper that sends blocking GET requests carrying a shared set of headers and
 * returns the response as a string. Headers added through putHeader live in one static map and are
 * copied onto every later doGet request. doGet picks the body or error stream by status code and
 * hands it to read for decoding.
 */
package com.belrevex.open.fastaccess.channel;

import android.content.Context;
import android.provider.Settings;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 旧版http请求，携带公共请求头
 */
public class AccessHttpService {

	/**
	 * Shared by all callers and threads. ConcurrentHashMap rejects null keys and values, so
	 * putHeader with either one null throws NullPointerException. A repeated key replaces the
	 * earlier value.
	 */
	private static final Map<String, String> headers = new ConcurrentHashMap<String, String>();

	public static void putHeader(String key, String value) {
		headers.put(key, value);
	}

	public static Map<String, String> getHeaders() {
		return headers;
	}

	/**
	 * IMEI is not readable by apps on current Android, so it is empty; callers prefer ANDROID_ID.
	 */
	public static String getIMEI() {
		return "";
	}

	public static String getDeviceId0(Context context, BuildPackageInfo bpi) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Returns the response body, or "" when the request fails.
	 */
	public static String doGet(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			// Status 400 and above reads the error stream, so an error body such as a 404 page
			// comes back as the result instead of as an exception.
			return read(conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream());
		} catch (Exception e) {
			LogUtil.w("doGet failed:" + e.getMessage());
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Reads 1024-byte chunks until read returns -1 and decodes all collected bytes as UTF-8 only
	 * at the end, so a multi-byte character split across two chunks still decodes correctly.
	 */
	private static String read(InputStream in) throws java.io.IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
