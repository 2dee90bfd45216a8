// Stand-in for Tencent's GDT user-action tracker: each game action becomes a GDTAction action with its values.
package com.qq.gdt.action;

public class ActionUtils {
    /**
     * Ignores type, realMoney, channel and success, which GDT's own onCheckout sends along with
     * the action.
     */
    public static void onCheckout(String type, String name, String id, int num, boolean realMoney, String channel,
                                  String currency, boolean success) {
        GDTAction.logAction("CHECKOUT " + name + " " + id + " " + num + " " + currency);
    }

    public static void onLogin(String method, boolean success) {
        GDTAction.logAction("LOGIN " + method + " " + success);
    }

    public static void onRegister(String method, boolean success) {
        GDTAction.logAction("REGISTER " + method + " " + success);
    }

    public static void onCreateRole(String role) {
        GDTAction.logAction("CREATE_ROLE " + role);
    }

    public static void onUpdateLevel(int level) {
        GDTAction.logAction("UPDATE_LEVEL " + level);
    }
}
