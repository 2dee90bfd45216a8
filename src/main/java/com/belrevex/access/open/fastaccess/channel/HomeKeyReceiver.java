/*
 * Listens for the close-system-dialogs broadcast and, when its reason is the home key or recent
 * apps, reports the app as being in the background to AccessDynamicMgr and sets isBackHome. The
 * report happens only while the shared stop flag is true. Because the report clears that flag, one
 * background transition is reported each time stop is set again.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.model.AppStatus;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;

public class HomeKeyReceiver extends BroadcastReceiver {
    // 标记是否由未切后台
    public volatile static boolean stop = false;
    public volatile static boolean isBackHome = false;
    private long timeStamp = 0;

    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";
    private static final String SYSTEM_RECENT_APPS = "recentapps";
    private static final String SYSTEM_LOCK = "lock";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            final String reason = intent.getStringExtra(SYSTEM_REASON);
            Logger.i("Homekey reason:" + reason);
            // The check runs on a pooled thread under the class lock, so two broadcasts handled at
            // the same moment cannot both pass the stop test and report the background state
            // twice.
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (HomeKeyReceiver.class) {
                        if ((SYSTEM_HOME_KEY.equals(reason) || SYSTEM_RECENT_APPS.equals(reason)) && stop) {
                            // Debounce: if stop is set again and another home event arrives 400 ms
                            // after the last report, it is dropped; only events more than 1000 ms
                            // later pass.
                            if (System.currentTimeMillis() - timeStamp > 1000) {
                                stop = false;
                                timeStamp = System.currentTimeMillis();
                                AccessDynamicMgr.dynamicInstance().AppStatus(AppStatus.BACKGROUND);
                                Logger.i("程序进入后台");
                                isBackHome = true;
                            }
                        }
                    }
                }
            });
        }
    }
}
