/*
 * Reads the customTag entry from the application's manifest meta-data and returns it. It returns
 * null when the entry is absent, empty or cannot be read.
 */
package com.belrevex.access.channel.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrevex.access.open.fastaccess.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MetaUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getMeta(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data. The resulting exception is
            // caught below, and null is returned.
            if (bundle.containsKey("customTag")) {
                String customTag = bundle.getString("customTag");
                Logger.d("getMeta customTag=" + customTag);
                if (!TextUtils.isEmpty(customTag)) {
                    return customTag;
                }
            }
            return null;
        } catch (Exception e) {
            Logger.e("getMeta customTag error=" + e);
            return null;
        }
    }
}
