package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;

public class AppUtils {
    private static Context sApp;

    public static void init(Context context) {
        sApp = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // screens such as the account demo use it before any init: then the process's Application is taken
    public static Context getApp() {
        if (sApp == null) {
            try {
                init((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (Exception e) {
                Logger.e("AppUtils.getApp: " + e.getMessage());
            }
        }
        return sApp;
    }
}
