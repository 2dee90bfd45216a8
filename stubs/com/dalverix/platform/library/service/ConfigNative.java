// Stand-in for the absent native platform core (its JNI configuration entry): keeps the registered notifies and the
// context, reads access.config / access_localization.ini copied by AbstractApplicationImpl, and runs the init sequence
// (with the hot-fix patches that access.config lists).
package com.dalverix.platform.library.service;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.GoodsItem;
import com.dalverix.platform.library.model.InitInfo;
import com.dalverix.platform.library.model.PatchInfo;
import com.dalverix.platform.library.model.notify.CoreActivityNotify;
import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CorePluginNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.model.notify.jni.CppDataNotify;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ConfigNative {
    static final String TAG = "Access-Core";

    static CoreUINotify ui;
    static CoreSystemNotify system;
    static CoreUserNotify user;
    static CorePayNotify pay;
    static CorePluginNotify plugin;
    static CoreActivityNotify activity;
    static CppDataNotify data;
    static Context context;

    static String sandbox;
    // access.config: init values, "local" (LocalConfigVal), "server" (ServerDynamicVal), "goods"
    static JSONObject config;
    static final Properties localization = new Properties();

    public static void registerUI(CoreUINotify notify) {
        ui = notify;
    }

    public static void registerSystem(CoreSystemNotify notify) {
        system = notify;
    }

    public static void registerUser(CoreUserNotify notify) {
        user = notify;
    }

    public static void registerPay(CorePayNotify notify) {
        pay = notify;
    }

    public static void registerPlugin(CorePluginNotify notify) {
        plugin = notify;
    }

    public static void registerActivity(CoreActivityNotify notify) {
        activity = notify;
    }

    public static void registerData(CppDataNotify notify) {
        data = notify;
    }

    public static void configContext(Object ctx) {
        context = (Context) ctx;
    }

    public static void initCore(String sandbox, String resource) {
        initCore(sandbox, resource, false);
    }

    /**
     * Application time (bJson false) only loads the configuration; Activity time also runs the init sequence, which
     * stops at the privacy dialog until finishDialog.
     */
    public static void initCore(String sandbox, String resource, boolean bJson) {
        ConfigNative.sandbox = sandbox;
        try {
            config = JSON.parseObject(new String(Files.readAllBytes(new File(resource, "access.config").toPath()), StandardCharsets.UTF_8));
            try (Reader reader = new InputStreamReader(new FileInputStream(new File(resource, "access_localization.ini")), StandardCharsets.UTF_8)) {
                localization.load(reader);
            }
        } catch (Exception e) {
            Log.e(TAG, "config read failed: " + e);
            config = null;
        }
        AuthorizationNative.load();
        if (!bJson) {
            return;
        }
        if (config == null) {
            system.InitFailed();
            return;
        }
        system.LoadSystemSuccess();
        Map<String, String> map = new HashMap<>();
        map.put("message", server("policyMessage"));
        String[] urls = {"user", "privacy", "child", "third"};
        for (int i = 0; i < urls.length; i++) {
            map.put(String.valueOf(i), server(urls[i]));
        }
        DynamicNative.popDialog(DialogService.POLICY_AUTH, map, ConfigNative::finishInit, null);
    }

    private static void finishInit() {
        system.UpdateResourceSuccess();
        InitInfo info = new InitInfo();
        info.setChannelId(config.getIntValue("channelId"));
        info.setGameId(config.getIntValue("gameId"));
        info.setChannel(config.getString("channel"));
        info.setUiType(config.getString("uiType"));
        system.InitSuccess(info);
        // the hot-fix patches the core has downloaded (access.config "patches": flag, originPatchFingerprint, localPath, strategyId)
        JSONArray patches = config.getJSONArray("patches");
        if (patches != null) {
            system.LoadPatch(patches.toJavaList(PatchInfo.class));
        }
        pay.GoodsList(config.getJSONArray("goods").toJavaList(GoodsItem.class));
        DataNative.report("open_app", "", "udid:" + AuthorizationNative.store.getString("udid"));
    }

    public static void executeAction(String action) {
        Log.i(TAG, "executeAction " + action);
    }

    public static void configMode(int runMode) {
        Log.i(TAG, "configMode " + runMode);
    }

    static String section(String name, String key) {
        JSONObject values = config == null ? null : config.getJSONObject(name);
        String value = values == null ? null : values.getString(key);
        return value == null ? "" : value;
    }

    static String server(String key) {
        return section("server", key);
    }
}
