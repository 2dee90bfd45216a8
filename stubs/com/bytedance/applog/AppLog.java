// Stand-in for ByteDance's AppLog tracker: keeps the config, the user id and every event it is given in memory
// ("event {params}") for a run to read; nothing is sent.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AppLog {
    public static final List<String> events = new CopyOnWriteArrayList<>();
    public static InitConfig config;
    public static String userUniqueId;
    private static final AppLog sInstance = new AppLog();

    public static AppLog getInstance() {
        return sInstance;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void onEventV3(String event, JSONObject params) {
        events.add(event + " " + params);
    }
}
