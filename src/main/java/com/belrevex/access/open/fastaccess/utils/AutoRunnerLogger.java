/*
 * Logs game lifecycle notifications under one fixed tag through a lazily created shared instance.
 * getInstance builds that instance once, and registerAutoData turns each notification into an
 * action name and logs the whole notification as JSON. Both methods first ask the patch proxy and
 * return its outcome instead when it reports the call as handled.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.text.TextUtils;

import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AutoRunnerLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String TAG = "auto_runner_log";

    private static volatile AutoRunnerLogger instance;

    public static AutoRunnerLogger getInstance() {
        // Robust hot-patch hook: a patched implementation replaces this method when supported
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], AutoRunnerLogger.class);
        if (proxyResult.isSupported) {
            return (AutoRunnerLogger) proxyResult.result;
        }
        // Double-checked locking: the unsynchronized check keeps later calls lock-free, and the
        // volatile field makes the finished instance visible to other threads.
        if (instance == null) {
            synchronized (AutoRunnerLogger.class) {
                if (instance == null) {
                    instance = new AutoRunnerLogger();
                }
            }
        }
        return instance;
    }

    public void registerAutoData(NotifyData notifyData) {
        // When a patch handles this call, nothing is logged here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], void.class).isSupported) {
            return;
        }
        try {
            String action = "";
            // Base events other than these three types leave the action empty, so they are not
            // logged.
            if (notifyData.isBaseEvent()) {
                if (notifyData.getAction() == DataType.CreateRole) {
                    action = "create_role";
                } else if (notifyData.getAction() == DataType.LevelUp) {
                    action = "level_up";
                } else if (notifyData.getAction() == DataType.EnterServer) {
                    action = "enter_server";
                }
            } else {
                action = notifyData.getExtendAction();
            }
            // An empty or null extended action also skips logging.
            if (!TextUtils.isEmpty(action)) {
                Logger.data(TAG, "action:" + action + ", values:" + (JSON.toJSONString(notifyData)));
            }
        } catch (Exception exception) {
            Logger.data(TAG, "autoRunner print log exception:" + exception.getMessage());
        }
    }


}
