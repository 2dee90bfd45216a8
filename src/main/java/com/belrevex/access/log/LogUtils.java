/*
 * Logging helpers: info lines are written only when the static debug flag is on, while errors are
 * always written. The flag is set through the singleton instance and is read by the static
 * methods, so one setDebug call affects every caller.
 */
package com.belrevex.access.log;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AccessLog";

    private static final LogUtils INSTANCE = new LogUtils();

    private static boolean debug = false;

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String tag, String msg) {
        if (debug) {
            // String.valueOf writes a null message as "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
