/*
 * Static parsers for bridge strings: one strips a JavaScript call down to its function name, and
 * the others split a return URL into function name and data.
 */
package com.belrevex.access.account.utils;

/**
 * JS 桥地址解析，返回地址形如 yy://return/函数名/数据
 */
public class WebUtils {

    private static final String RETURN_DATA = "yy://return/";
    private static final String JS_PREFIX = "javascript:WebViewJavascriptBridge.";

    public static String parseFunctionName(String jsUrl) {
        // The greedy pattern removes everything from the first "(" to the last ");". For example
        // "javascript:WebViewJavascriptBridge._fetchQueue();" gives "_fetchQueue".
        return jsUrl.replace(JS_PREFIX, "").replaceAll("\\(.*\\);", "");
    }

    public static String getFunctionFromReturnUrl(String url) {
        String temp = url.replace(RETURN_DATA, "");
        String[] functionAndData = temp.split("/");
        return functionAndData.length >= 1 ? functionAndData[0] : null;
    }

    public static String getDataFromReturnUrl(String url) {
        String temp = url.replace(RETURN_DATA, "");
        // Everything after the first slash counts as data, so slashes inside the data are kept. A
        // URL with no slash gives null.
        int index = temp.indexOf("/");
        return index < 0 ? null : temp.substring(index + 1);
    }
}
