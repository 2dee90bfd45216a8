// Stand-in for the Analysys tracker: keeps the config, upload URL, alias, user profile and every event it is given
// in memory ("event {properties}") for a run to read; nothing is sent.
package com.analysys;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AnalysysAgent {
    public static final List<String> events = new CopyOnWriteArrayList<>();
    public static final Map<String, Object> profile = Collections.synchronizedMap(new HashMap<>());
    public static AnalysysConfig config;
    public static String uploadUrl;
    public static String aliasId;
    public static int debugMode;

    public static void setDebugMode(Context context, int mode) {
        debugMode = mode;
    }

    public static void init(Context context, AnalysysConfig analysysConfig) {
        config = analysysConfig;
    }

    public static void setUploadURL(Context context, String url) {
        uploadUrl = url;
    }

    public static void profileSet(Context context, String key, Object value) {
        profile.put(key, value);
    }

    public static void profileSet(Context context, Map<String, Object> values) {
        profile.putAll(values);
    }

    public static void track(Context context, String event, Map<String, Object> properties) {
        events.add(event + " " + new JSONObject(properties));
    }

    public static void alias(Context context, String id) {
        aliasId = id;
    }
}
