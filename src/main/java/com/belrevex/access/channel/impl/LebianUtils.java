/*
 * Tells the Lebian SDK that the privacy check is done, when that SDK is on the classpath. Using
 * reflection means this class has no compile-time dependency on it. A missing class or method, or
 * any failure in the call, only logs a message.
 */
package com.belrevex.access.channel.impl;

import android.app.Application;

import com.belrevex.access.account.test.LogUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LebianUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Application application) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Class<?> cls = Class.forName("com.excelliance.lbsdk.LebianSdk");
            cls.getDeclaredMethod("setPrivacyChecked", Application.class).invoke(cls.newInstance(), application);
            Logger.i("调用了LebianSdk.setPrivacyChecked");
        } catch (Exception unused) {
            LogUtils.i("no lebiansplit plugin");
        }
    }
}
