// Stand-in for Tencent's GDT user-action tracker (reached by reflection from GDTUtil): keeps the ids it was
// initialised with, the user id and every action it is given in memory ("action {params}") for a run to read;
// nothing is sent.
package com.qq.gdt.action;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class GDTAction {
    public static final List<String> actions = new CopyOnWriteArrayList<>();
    public static String userActionSetId;
    public static String userUniqueId;

    public static void init(Context context, String actionSetId, String secretKey) {
        userActionSetId = actionSetId;
    }

    public static void init(Context context, String actionSetId, String secretKey, String plugin) {
        userActionSetId = actionSetId;
    }

    public static void logAction(String action) {
        actions.add(action);
    }

    public static void logAction(String action, JSONObject params) {
        actions.add(action + " " + params);
    }

    public static void setUserUniqueId(String id) {
        userUniqueId = id;
    }
}
