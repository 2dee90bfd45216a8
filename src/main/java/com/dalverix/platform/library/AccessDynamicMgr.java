/*
 * Forwards device, view, app-state, proxy, ad and app-info updates from Java callers to the
 * DynamicNative bridge through one lazily created shared instance. Each method checks or
 * normalises its arguments, then either calls DynamicNative on the caller's thread or wraps the
 * call in a task for ThreadUtil.TaskThreadExecute. Enums cross the bridge as integers: DynamicType
 * through getType(), the others through ordinal().
 */
package com.dalverix.platform.library;

import android.util.Log;

import com.dalverix.platform.library.model.AppInfoType;
import com.dalverix.platform.library.model.AppStatus;
import com.dalverix.platform.library.model.DynamicType;
import com.dalverix.platform.library.model.MethodInvoke;
import com.dalverix.platform.library.model.ReportAdType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.service.DynamicNative;
import com.dalverix.platform.library.util.StringUtil;
import com.dalverix.platform.library.util.ThreadUtil;

public class AccessDynamicMgr extends BaseManager {
    private static AccessDynamicMgr instance;

    private AccessDynamicMgr() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AccessDynamicMgr dynamicInstance() {
        if (instance == null) {
            instance = new AccessDynamicMgr();
        }

        return instance;
    }

    /**
     * A null or empty data string is dropped before native code, so callers can pass optional
     * values.
     */
    public void UpdateDeviceInfo(DynamicType type, String data) {
        if (StringUtil.isNullOrEmpty(data)) {
            return;
        }
        DynamicNative.SetDeviceInfo(type.getType(), data);
    }

    /**
     * Dialog calls are queued through ThreadUtil.TaskThreadExecute rather than made inline, unlike
     * the view and status calls below.
     */
    public void FinishDialog() {
        ThreadUtil.TaskThreadExecute(DynamicNative::finishDialog);
    }

    public void CancelDialog() {
        ThreadUtil.TaskThreadExecute(DynamicNative::cancelDialog);
    }

    public void RemoveAccount(long accountId) {
        ThreadUtil.TaskThreadExecute(() -> DynamicNative.removeAccount(accountId));
    }

    /**
     * The constant's ordinal is sent, so reordering SdkViewFlag, AppStatus or MethodInvoke changes
     * the code native code receives.
     */
    public void OpenView(SdkViewFlag flag) {
        DynamicNative.openView(flag.ordinal());
    }

    public void CloseView(SdkViewFlag flag) {
        DynamicNative.closeView(flag.ordinal());
    }

    public void AppStatus(AppStatus status) {
        DynamicNative.appStatus(status.ordinal());
    }

    public void GameInvoke(MethodInvoke invoke) {
        DynamicNative.gameInvoke(invoke.ordinal());
    }

    /**
     * Checks run host, password, then port, and the first failure logs and returns; a port of
     * "8080" passes while "80" is rejected for being under 1024.
     */
    public void ConfigProxy(String pwd, String host, String port) {
        if (StringUtil.isNullOrEmpty(host)) {
            Log.i("JNI-JAVA", "ConfigProxy host is null or empty!");
            return;
        }

        if (StringUtil.isNullOrEmpty(pwd)) {
            Log.i("JNI-JAVA", "ConfigProxy pwd is null or empty!");
            return;
        }

        if (StringUtil.isNullOrEmpty(port)
                || Integer.parseInt(port) < 1024) {
            Log.i("JNI-JAVA", "ConfigProxy port is empty or lower 1024!");
            return;
        }

        DynamicNative.configProxy(pwd, host, port);
    }

    public void CancelProxy() {
        DynamicNative.cancelProxy();
    }

    /**
     * Both params and path must be non-empty before the request is forwarded; otherwise only a log
     * line is written.
     */
    public void ProxyRequest(String path, String params) {
        if (StringUtil.isNullOrEmpty(params)) {
            Log.i("JNI-JAVA", "ConfigProxy host is null or empty!");
            return;
        }

        if (StringUtil.isNullOrEmpty(path)) {
            Log.i("JNI-JAVA", "ConfigProxy pwd is null or empty!");
            return;
        }

        DynamicNative.proxyRequest(path, params);
    }

    public void IgnoreProxyRequest(String path, String params) {
        if (StringUtil.isNullOrEmpty(params)) {
            Log.i("JNI-JAVA", "ConfigProxy host is null or empty!");
            return;
        }

        if (StringUtil.isNullOrEmpty(path)) {
            Log.i("JNI-JAVA", "ConfigProxy pwd is null or empty!");
            return;
        }

        DynamicNative.ignoreProxyRequest(path, params);
    }

    /**
     * Empty params become null, so native code sees either a non-empty string or null, never "".
     */
    public void UpdateAdData(ReportAdType type, String params) {
        String data = null;
        if (!StringUtil.isNullOrEmpty(params)) {
            data = params;
        }
        DynamicNative.SetAdDeviceInfo(type.ordinal(), data);
    }

    public void UpdateAppInfo(AppInfoType type, String params) {
        String data = null;
        if (!StringUtil.isNullOrEmpty(params)) {
            data = params;
        }
        DynamicNative.SetAppInfo(type.ordinal(), data);
    }

    /**
     * Body is empty, so the level passed in has no effect.
     */
    @Deprecated
    public void SetOutputLevel(int level) {

    }

    public void UpdateDeviceId(String olddid) {
        String data = null;
        if (!StringUtil.isNullOrEmpty(olddid)) {
            data = olddid;
        }
        DynamicNative.ConfigOldDeviceId(data);
    }

    public void TipVersion() {
        ThreadUtil.TaskThreadExecute(DynamicNative::TipVersion);
    }
}
