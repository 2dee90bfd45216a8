// Stand-in for the CrashSight crash reporter: keeps its settings and every exception posted to it in memory
// ("category name: message @ stack [user]") for a run to read; nothing is sent.
package com.uqm.crashsight.crashreport;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashReport {
    public static final List<String> exceptions = new CopyOnWriteArrayList<>();
    public static String serverUrl;
    public static String appId;
    public static boolean debug;
    public static boolean enableGetPackageInfo = true;
    public static String appVersion;
    public static String userId;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static void initCrashReport(Context context, String crashAppId, boolean isDebug) {
        appId = crashAppId;
        debug = isDebug;
    }

    public static void setEnableGetPackageInfo(boolean enable) {
        enableGetPackageInfo = enable;
    }

    public static void setAppVersion(Context context, String version) {
        appVersion = version;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void postException(int category, String name, String message, String stack, Map<String, String> extra) {
        exceptions.add(category + " " + name + ": " + message + " @ " + stack + " [" + userId + "]"
                + (extra == null ? "" : " " + extra));
    }
}
