/*
 * Reflection InvocationHandler that passes a proxied call's first argument to an AccessListener
 * when that argument is a String, and ignores the call otherwise.
 */
package com.belrevex.access.open.fastaccess.interf;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class OaidHandler implements InvocationHandler {
    private final AccessListener mAccessListener;

    public OaidHandler(AccessListener accessListener) {
        mAccessListener = accessListener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (args[0] instanceof String) {
            mAccessListener.onAccessSuccess(args[0].toString());
        }
        // Returns null for every method, which suits only proxied methods declared void or with an
        // object return type.
        return null;
    }

    public interface AccessListener {
        void onAccessSuccess(String oaid);
    }
}
