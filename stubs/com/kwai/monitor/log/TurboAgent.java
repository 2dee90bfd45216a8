// Stand-in for Kwai's TurboAgent ad tracker: keeps the config and every event it is given in memory
// ("event value") for a run to read; nothing is sent.
package com.kwai.monitor.log;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TurboAgent {
    public static final List<String> events = new CopyOnWriteArrayList<>();
    public static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
    }

    public static void onAppActive() {
        events.add("app_active");
    }

    public static void onRegister() {
        events.add("register");
    }

    public static void onPay(int amount) {
        events.add("pay " + amount);
    }

    public static void onGameCreateRole(String roleId) {
        events.add("create_role " + roleId);
    }

    public static void onGameUpgradeRole(int level) {
        events.add("upgrade_role " + level);
    }

    public static void onPageResume(Activity activity) {
        events.add("page_resume " + activity.getClass().getName());
    }

    public static void onPagePause(Activity activity) {
        events.add("page_pause " + activity.getClass().getName());
    }
}
