/*
 * Logs under one fixed tag: i and d print only while the public isDebug flag is true, e always
 * prints, and data prints at info level under the caller's tag.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "FastAccess";

    public static boolean isDebug = false;

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void data(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
