/*
 * Static wrappers over android.util.Log. All of them use the tag "fastaccess" except e(tag, msg),
 * which takes the caller's tag.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "fastaccess";

	public static void d(String msg) {
		// String.valueOf turns a null message into "null" instead of passing null to Log.
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String title, String msg) {
		// Logged as "title:msg"; plain concatenation also prints null parts as "null".
		Log.i(TAG, title + ":" + msg);
	}

	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void w(String msg, Throwable t) {
		Log.w(TAG, String.valueOf(msg), t);
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String msg, Throwable t) {
		Log.e(TAG, String.valueOf(msg), t);
	}
}
