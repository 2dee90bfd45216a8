// Stand-in for the absent native platform core (its runtime-info and dialog entry): keeps device and app info,
// resumes the flow waiting on the dialog it popped, edits the login history; debug proxy calls are only logged.
package com.dalverix.platform.library.service;

import android.util.Log;

import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.DialogType;

import java.util.HashMap;
import java.util.Map;

public class DynamicNative {
    // DynamicType code -> value
    static final Map<Integer, String> deviceInfo = new HashMap<>();
    static final Map<Integer, String> appInfo = new HashMap<>();

    private static Runnable onFinish;
    private static Runnable onCancel;

    /**
     * Pops a dialog; finishDialog runs onFinish and cancelDialog runs onCancel (either may be null).
     */
    static void popDialog(DialogService service, Map<String, String> map, Runnable finish, Runnable cancel) {
        onFinish = finish;
        onCancel = cancel;
        Dialog dialog = new Dialog();
        dialog.setService(service);
        dialog.setType(cancel == null ? DialogType.MODAL : DialogType.NON_MODAL);
        dialog.setMap(map);
        ConfigNative.ui.PopDialog(dialog);
    }

    public static void SetDeviceInfo(int type, String data) {
        deviceInfo.put(type, data);
    }

    public static void finishDialog() {
        Runnable next = onFinish;
        onFinish = null;
        onCancel = null;
        if (next != null) {
            next.run();
        }
    }

    public static void cancelDialog() {
        Runnable next = onCancel;
        onFinish = null;
        onCancel = null;
        if (next != null) {
            next.run();
        }
    }

    public static void removeAccount(long uid) {
        AuthorizationNative.removeHistory(uid);
    }

    public static void openView(int flag) {
        Log.i(ConfigNative.TAG, "openView " + flag);
    }

    public static void closeView(int flag) {
        Log.i(ConfigNative.TAG, "closeView " + flag);
    }

    public static void appStatus(int status) {
        Log.i(ConfigNative.TAG, "appStatus " + status);
    }

    public static void gameInvoke(int invoke) {
        Log.i(ConfigNative.TAG, "gameInvoke " + invoke);
    }

    public static void configProxy(String pwd, String host, String port) {
        Log.i(ConfigNative.TAG, "configProxy " + host + ":" + port + " (no network traffic in the stand-in)");
    }

    public static void cancelProxy() {
        Log.i(ConfigNative.TAG, "cancelProxy");
    }

    public static void proxyRequest(String path, String params) {
        Log.i(ConfigNative.TAG, "proxyRequest " + path + " " + params);
    }

    public static void ignoreProxyRequest(String path, String params) {
        Log.i(ConfigNative.TAG, "ignoreProxyRequest " + path + " " + params);
    }

    public static void SetAdDeviceInfo(int type, String data) {
        Log.i(ConfigNative.TAG, "ad device info " + type + " " + data);
    }

    public static void SetAppInfo(int type, String data) {
        appInfo.put(type, data);
    }

    public static void ConfigOldDeviceId(String deviceId) {
        Log.i(ConfigNative.TAG, "old device id " + deviceId);
    }

    public static void TipVersion() {
        Log.i(ConfigNative.TAG, "core: Java stand-in");
    }
}
