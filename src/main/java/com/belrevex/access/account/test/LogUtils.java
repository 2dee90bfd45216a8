/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.belrevex.access.account.test;

import android.util.Log;

public class LogUtils {

    public static void i(String msg) {
        Log.i("hl_demo", msg);
    }
}
