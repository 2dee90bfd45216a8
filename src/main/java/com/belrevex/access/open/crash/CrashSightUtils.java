/*
 * Wraps the CrashSight CrashReport API in static helpers. setUserId and report do nothing until
 * init succeeds, because they check the static hasCrashSight flag and only init sets it. init
 * needs a context, a server URL and an app ID that are all non-empty. setAppVersion skips this
 * check.
 */
package com.belrevex.access.open.crash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.uqm.crashsight.crashreport.CrashReport;

public class CrashSightUtils {
    private static final String TAG = "fast_crash";
    private static boolean hasCrashSight;

    public static void init(Context context, String serverUrl, String appId, boolean debug) {
        if (context == null || TextUtils.isEmpty(serverUrl) || TextUtils.isEmpty(appId)) {
            Log.i(TAG, "crash sight param is null");
        } else {
            CrashReport.setServerUrl(serverUrl.trim());
            CrashReport.initCrashReport(context, appId, debug);
            hasCrashSight = true;
        }
    }

    public static void setAppVersion(Context context, String version) {
        Log.i(TAG, "setEnableGetPackageInfo(false)");
        CrashReport.setEnableGetPackageInfo(false);
        Log.i(TAG, "crashsight version = " + version);
        CrashReport.setAppVersion(context, version);
    }

    public static void setUserId(String userId) {
        if (hasCrashSight) {
            Log.i(TAG, "crashsight userId = " + userId);
            CrashReport.setUserId(userId);
        }
    }

    public static void report(Context context, Exception exception) {
        if (context != null && hasCrashSight) {
            Log.i(TAG, "crashsight report exception");
            // For a context whose toString is com.app.MainActivity@1a2b, the substring runs from
            // the last '.' up to '@', giving ".MainActivity". That value is passed as the fourth
            // argument to postException.
            String contextName = context.toString();
            CrashReport.postException(
                    4,
                    exception.getClass().getName(),
                    exception.getMessage(),
                    contextName.substring(contextName.lastIndexOf("."), contextName.indexOf("@")),
                    null
            );
        }
    }
}
