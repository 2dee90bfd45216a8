/*
 * Application subclass whose startup only logs an initialization message, and whose static init
 * can also be called with another Application. Both methods first offer the call to the Robust
 * patch proxy and skip their own body when a patch handles it.
 */
package com.belrevex.access.channel.impl;

import android.app.Application;

import com.belrevex.access.open.fastaccess.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BelrevexApplication extends Application {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        // When a Robust patch in changeQuickRedirect handles the call, isSupported is true and the
        // whole body, including super.onCreate, is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        init(this);
    }

    public static void init(Application application) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i("BelrevexApplication初始化..");
    }
}
