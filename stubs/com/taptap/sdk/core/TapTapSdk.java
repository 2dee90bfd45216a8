// Stand-in for the TapTap SDK's init: keeps the options and the application context for the TapTap login stand-in.
package com.taptap.sdk.core;

import android.app.Activity;
import android.content.Context;

public class TapTapSdk {
    private static TapTapSdkOptions sOptions;
    private static Context sContext;

    public static void init(Activity activity, TapTapSdkOptions options) {
        sContext = activity.getApplicationContext();
        sOptions = options;
    }

    public static TapTapSdkOptions getOptions() {
        return sOptions;
    }

    public static Context getContext() {
        return sContext;
    }
}
