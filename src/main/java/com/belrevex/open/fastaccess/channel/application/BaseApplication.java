/*
 * Installs multidex support by reflection while the base context is attached, and then starts a
 * MiitHelper. The android.support MultiDex class is tried first, and the androidx one is tried
 * only if that lookup or call throws. After that, a MiitHelper is created reflectively and its
 * init is called with the same base context.
 */
package com.belrevex.open.fastaccess.channel.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class BaseApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // The superclass attach runs first so the base context is set before any reflective
        // install uses it.
        super.attachBaseContext(base);
        try {
            Class clazz = Class.forName("android.support.multidex.MultiDex");
            Method method = clazz.getMethod("install",Context.class);
            method.invoke(null, base);
        } catch (Throwable throwable) {
            Log.e("fastaccess", "android.support MultiDex install err:" + throwable.getMessage());
            try {
                Class clazz = Class.forName("androidx.multidex.MultiDex");
                Method method = clazz.getMethod("install",Context.class);
                method.invoke(null, base);
            } catch (Throwable throwable2) {
                Log.e("fastaccess", "androidx MultiDex install err:" + throwable2.getMessage());
            }
        }

        // Every Throwable is caught and printed, so if the helper class is absent or its init
        // fails, application startup still continues.
        try {
            Class c = Class.forName("com.belrevex.open.fastaccess.channel.msa.MiitHelper");
            Object o = c.newInstance();
            Method method = c.getMethod("init", Context.class);
            method.invoke(o, base);
        } catch (Throwable ev) {
            ev.printStackTrace();
        }
    }
}
