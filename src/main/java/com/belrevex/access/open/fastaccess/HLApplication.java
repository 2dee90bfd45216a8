/*
 * Application subclass that forwards each lifecycle callback it overrides (create, terminate,
 * configuration change, base-context attach and memory trim) to the matching static FastSdk entry
 * point. Every override first asks PatchProxy whether a replacement body applies. If it does, the
 * method returns at once and skips both the superclass call and the forwarding. Otherwise the
 * superclass runs first and FastSdk second, so FastSdk sees the application after the framework's
 * own handling.
 */
package com.belrevex.access.open.fastaccess;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.application.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HLApplication extends BaseApplication {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        // A supported proxy result takes over the whole method, so neither super.onCreate() nor
        // FastSdk.onApplicationCreate runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        FastSdk.onApplicationCreate(this);
    }

    @Override
    public void onTerminate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onTerminate();
        FastSdk.onTerminate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }

        super.onConfigurationChanged(configuration);
        FastSdk.onConfigurationChanged(this, configuration);
    }
    @Override
    public void attachBaseContext(Context base) {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // The superclass must attach the base context before FastSdk receives it, so that the
        // application already has its context when the SDK works with it.
        super.attachBaseContext(base);
        FastSdk.attachBaseContext(this, base);
    }

    @Override
    public void onTrimMemory(int level) {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.onTrimMemory(level);
        FastSdk.onTrimMemory(this, level);
    }
}
