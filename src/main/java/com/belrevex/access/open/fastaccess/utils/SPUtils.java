/*
 * Keeps one wrapper per preferences file name, and each wrapper reads and writes typed values in
 * one private SharedPreferences file. getInstance picks the name, stores it in the shared static
 * PREFERENCE_NAME, and creates or reuses the wrapper for that name. A new instance copies that
 * name into preferenceName. init(context) must then open the file before any get or set, because
 * sharedPreferences stays null until it does. Every method first asks PatchProxy for a replacement
 * result and, when isSupported is set, returns that result without running its own body.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class SPUtils {
    /**
     * Handed to every PatchProxy.proxy call in this class; the class itself never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SharedPreferences sharedPreferences;

    // the file this instance stands for, fixed when it is made
    private final String preferenceName = PREFERENCE_NAME;

    /**
     * Cache of wrappers keyed by file name; ConcurrentHashMap lets the first, unlocked lookup in
     * getInstance run while another thread inserts.
     */
    private static Map<String,SPUtils> SP_UTILS_MAP = new ConcurrentHashMap<>();

    /**
     * Each getInstance call overwrites this value, and the constructor reads it into
     * preferenceName, so it must hold the wanted name just before new SPUtils() runs.
     */
    private static String PREFERENCE_NAME = "belrevexSP";

    public final static String HOTFIX_DEX_EXCEPTION = "hotfixException";

    public static  SPUtils getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "", new Class[0], SPUtils.class);
        if (result.isSupported) {
            return (SPUtils) result.result;
        }
        // Reset first so that the constructor below captures the default name even if an earlier
        // getInstance(String) left another name here.
        PREFERENCE_NAME = "belrevexSP";
        SPUtils spUtils = SP_UTILS_MAP.get("belrevexSP");
        // Double-checked creation: the second lookup under the class lock stops two threads that
        // both missed the map from making two wrappers for one name.
        if(spUtils == null){
            synchronized (SPUtils.class){
                spUtils = SP_UTILS_MAP.get(PREFERENCE_NAME);
                if(spUtils == null){
                    spUtils = new SPUtils();
                    SP_UTILS_MAP.put(PREFERENCE_NAME,spUtils);
                }
            }
        }
        return spUtils;
    }

    public static  SPUtils getInstance(String preference){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
                "", new Class[]{}, SPUtils.class);
        if (result.isSupported) {
            return (SPUtils) result.result;
        }
        // TextUtils.isEmpty is true for both null and the empty string, so getInstance(null) and
        // getInstance("") both return the default belrevexSP wrapper.
        if(!TextUtils.isEmpty(preference)){
            PREFERENCE_NAME = preference;
        } else {
            PREFERENCE_NAME = "belrevexSP";
        }
        // For example, calling getInstance("cfg") twice returns the same object, and its
        // preferenceName stays cfg even after a later call changes PREFERENCE_NAME.
        SPUtils spUtils = SP_UTILS_MAP.get(PREFERENCE_NAME);
        if(spUtils == null){
            synchronized (SPUtils.class){
                spUtils = SP_UTILS_MAP.get(PREFERENCE_NAME);
                if(spUtils == null){
                    spUtils = new SPUtils();
                    SP_UTILS_MAP.put(PREFERENCE_NAME,spUtils);
                }
            }
        }
        return spUtils;
    }

    private SPUtils(){}

    public SPUtils init(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                "", new Class[]{}, SPUtils.class);
        if (result.isSupported) {
            return (SPUtils) result.result;
        }
        // Each call replaces the handle; calling init again with another context reopens the same
        // named file, in mode private to this app.
        sharedPreferences = context.getSharedPreferences(preferenceName,Context.MODE_PRIVATE);
        return this;
    }


    public void setStatus(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                "", new Class[]{}, void.class).isSupported) {
            return;
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getStatus(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                "", new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing key reads as false.
        return sharedPreferences.getBoolean(key, false);
    }


    public void setStringValue(String key, String value) {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                "", new Class[]{}, void.class).isSupported) {
            return;
        }
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                "", new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A missing key reads as the empty string, so an absent key and a stored "" look the same.
        return sharedPreferences.getString(key,"");
    }

    public void setIntValue(String key, int value) {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                "", new Class[]{}, void.class).isSupported) {
            return;
        }
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public int getIntValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                "", new Class[]{}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A missing key reads as -1, so a stored -1 cannot be told apart from an absent key.
        return sharedPreferences.getInt(key, -1);
    }

}
