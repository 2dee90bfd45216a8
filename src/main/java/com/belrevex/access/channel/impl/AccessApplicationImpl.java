/*
 * Supplies this channel's application hooks. The platform base class uses
 * isExtendChannelApplication to recognize the channel's Application type. On creation, the base
 * handling runs before BelrevexApplication.init. The context, configuration and terminate hooks
 * have empty bodies, so those events cause no work here.
 */
package com.belrevex.access.channel.impl;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.belrevex.access.open.fastaccess.channel.AbstractApplicationImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccessApplicationImpl extends AbstractApplicationImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isExtendChannelApplication(Application application) {
        // The check uses the runtime type, so a subclass of BelrevexApplication also matches.
        return application instanceof BelrevexApplication;
    }

    @Override
    public void onApplicationCreate(Application application) {
        // A Robust patch redirect that reports the call as supported skips both the base handling
        // and BelrevexApplication.init.
        if (PatchProxy.proxy(new Object[0], (Object) this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onApplicationCreate(application);
        BelrevexApplication.init(application);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {

    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void onApplicationTerminate(Application application) {

    }
}
