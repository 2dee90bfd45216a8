/*
 * Resolves resource ids by name and type in the context's own package through getIdentifier, which
 * returns 0 when no such resource exists. The context comes from init or, if init was never
 * called, lazily from AppUtils.getApp().
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;

public class ResUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static int getId(String name, String type) {
        if (sContext == null) {
            sContext = AppUtils.getApp();
        }
        // For example, getLayoutId("hl_common_dialog") resolves layout/hl_common_dialog, or
        // returns 0 if that name is absent.
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getViewId(String name) {
        return getId(name, "id");
    }

    public static int getStyleId(String name) {
        return getId(name, "style");
    }

    public static int getMipmapId(String name) {
        return getId(name, "mipmap");
    }

    public static int getStringId(String name) {
        return getId(name, "string");
    }

    public static int getColorId(String name) {
        return getId(name, "color");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }
}
