/*
 * True for null or zero-length text. A string of one space counts as not empty.
 */
package com.dalverix.platform.library.util;

public class StringUtil {
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
