/*
 * Configures the native core. It registers the six kinds of notify callbacks with ConfigNative,
 * passes the context, sandbox and resource paths, run mode and actions, and starts the network
 * socket. Registration and SetContext call native directly on the caller's thread, while
 * initialization, actions, run mode and the socket start go through ThreadUtil.TaskThreadExecute.
 * The checked entry points log under "JNI-JAVA" and return without calling native when an argument
 * fails its check.
 */
package com.dalverix.platform.library;

import android.util.Log;

import com.dalverix.platform.library.model.RunMode;
import com.dalverix.platform.library.model.notify.CoreActivityNotify;
import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CorePluginNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.service.ConfigNative;
import com.dalverix.platform.library.service.NetworkNative;
import com.dalverix.platform.library.util.StringUtil;
import com.dalverix.platform.library.util.ThreadUtil;

public class AccessConfigMgr extends BaseManager {

    private static AccessConfigMgr instance;

    private AccessConfigMgr() {
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static AccessConfigMgr cfgInstance() {
        if (instance == null) {
            instance = new AccessConfigMgr();
        }

        return instance;
    }

    public void Register(CoreUINotify uiNotify) {
        ConfigNative.registerUI(uiNotify);
    }

    public void Register(CoreSystemNotify systemNotify) {
        ConfigNative.registerSystem(systemNotify);
    }

    public void Register(CoreUserNotify userNotify) {
        ConfigNative.registerUser(userNotify);
    }

    public void Register(CorePayNotify payNotify) {
        ConfigNative.registerPay(payNotify);
    }

    public void Register(CorePluginNotify pluginNotify) {
        ConfigNative.registerPlugin(pluginNotify);
    }

    public void Register(CoreActivityNotify activityNotify) {
        ConfigNative.registerActivity(activityNotify);
    }

    /**
     * Unlike the three-argument overload, this one forwards both paths unchecked, even when they
     * are null or empty.
     */
    public void SetCfg(String sandbox, String resource) {
        ThreadUtil.TaskThreadExecute(() -> ConfigNative.initCore(sandbox, resource));
    }

    /**
     * Each failed check logs and returns before anything is scheduled, so both paths must pass for
     * initCore to run.
     */
    public void SetCfg(String sandbox, String resource, boolean bJson) {
        if (StringUtil.isNullOrEmpty(sandbox)) {
            Log.i("JNI-JAVA", "sandbox path is null or empty!");
            return;
        }

        if (StringUtil.isNullOrEmpty(resource)) {
            Log.i("JNI-JAVA", "resource path is null or empty!");
            return;
        }

        ThreadUtil.TaskThreadExecute(() -> ConfigNative.initCore(sandbox, resource, bJson));
    }

    public void SetContext(Object context) {
        ConfigNative.configContext(context);
    }

    public void ExecuteAction(String action) {
        if (StringUtil.isNullOrEmpty(action)) {
            Log.i("JNI-JAVA", "execute action is null or empty!");
            return;
        }

        ThreadUtil.TaskThreadExecute(() -> ConfigNative.executeAction(action));
    }

    /**
     * Native receives the enum's ordinal, so reordering the RunMode constants changes the mode it
     * sees; runMode is dereferenced only inside the lambda, when the task runs.
     */
    public void ConfigRunMode(RunMode runMode) {
        ThreadUtil.TaskThreadExecute(() -> ConfigNative.configMode(runMode.ordinal()));
    }

    public void StartSocket(String ip, int port, String key) {
        if (StringUtil.isNullOrEmpty(ip)) {
            Log.i("JNI-JAVA", "StartSocket host is null or empty!");
            return;
        }

        if (StringUtil.isNullOrEmpty(key)) {
            Log.i("JNI-JAVA", "StartSocket password is null or empty!");
            return;
        }

        // Ports below 1024 are rejected, so 80 fails and 8080 passes; no upper bound is checked
        // here.
        if (port < 1024) {
            Log.i("JNI-JAVA", "StartSocket port is lower 1024!");
            return;
        }

        ThreadUtil.TaskThreadExecute(() -> NetworkNative.startSocket(ip, port, key));
    }
}
