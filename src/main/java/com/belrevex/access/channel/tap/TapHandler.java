/*
 * Turns calls on a dynamic proxy into a TapUpdateListener cancel callback. Whatever method is
 * invoked, a String first argument is passed to onCancel and null is returned. Before that,
 * PatchProxy may answer the call itself.
 */
package com.belrevex.access.channel.tap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class TapHandler implements InvocationHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TapUpdateListener mTapUpdateListener;

    public interface TapUpdateListener {
        void onCancel(String msg);
    }

    public TapHandler(TapUpdateListener tapUpdateListener) {
        this.mTapUpdateListener = tapUpdateListener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The listener fires only when the first argument is a String; other argument types are
        // silently ignored.
        if (args[0] instanceof String) {
            this.mTapUpdateListener.onCancel((String) args[0]);
        }
        return null;
    }
}
