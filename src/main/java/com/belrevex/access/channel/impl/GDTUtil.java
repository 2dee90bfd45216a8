/*
 * Reports game events to the GDT action-tracking SDK, which this class reaches only through
 * reflection. init reads the action-set ID and secret key from local config, loads three SDK
 * classes into static fields, calls GDTAction's init and then sets isInit. Every reporting method
 * checks isInit first and only logs when it is false. LocalRegister subscribes to GDT
 * notifications and routes each one by its action to register, pay, openCashier, customEvent,
 * createRole or levelUpdate. Reflection failures inside each method are caught and logged rather
 * than passed to the caller.
 */
package com.belrevex.access.channel.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.NotifyDataAdv;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.CoreDataNotifyDefaults;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

public class GDTUtil {
    private static final String TAG = "GDT---";
    private static final String NOT_INIT = "gdt not init";
    private static boolean isInit = false;
    /**
     * These hold the reflected SDK classes; once isInit is true, all three have been loaded.
     */
    private static Class ActionType;
    private static Class ActionUtils;
    private static Class GDTAction;
    public static ChangeQuickRedirect changeQuickRedirect;


    public static void init(Context context) {
        // When a Robust patch redirect reports the call as supported, the method returns before
        // its own body runs; every method here starts with this guard.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String gdtUserActionSetID = AccessFetchMgr.fetchInstance().LocalConfigVal("gdtUserActionSetID");
        String gdtAppSecretKey = AccessFetchMgr.fetchInstance().LocalConfigVal("gdtaApSecretKey");
        String gdtOptPlugin = AccessFetchMgr.fetchInstance().LocalConfigVal("");
        AccessFetchMgr.fetchInstance().LocalConfigVal("gdtChannel");
        // If either credential is missing, isInit stays false, so every later reporting call only
        // logs.
        if (TextUtils.isEmpty(gdtUserActionSetID) || TextUtils.isEmpty(gdtAppSecretKey)) {
            Logger.i("GDT gdtUserActionSetID:" + gdtUserActionSetID + " or gdtAppSecretKey:" + gdtAppSecretKey + ",parameter not configured.");
            return;
        }
        // Class loading happens inside the try, so a missing SDK surfaces as
        // ClassNotFoundException, is logged by the Throwable catch, and leaves isInit false.
        try {
            // The GDT SDK is optional, so it is reached through reflection
            ActionType = Class.forName("com.qq.gdt.action.ActionType");
            ActionUtils = Class.forName("com.qq.gdt.action.ActionUtils");
            GDTAction = Class.forName("com.qq.gdt.action.GDTAction");
            // An empty gdtOptPlugin selects the three-argument init; otherwise the four-argument
            // overload receives it as its last argument.
            if (TextUtils.isEmpty(gdtOptPlugin)) {
                Method init = GDTAction.getMethod("init", new Class[]{Context.class, String.class, String.class});
                init.invoke(null, new Object[]{context, gdtUserActionSetID, gdtAppSecretKey});
            } else {
                Method init = GDTAction.getMethod("init", new Class[]{Context.class, String.class, String.class, String.class});
                init.invoke(null, new Object[]{context, gdtUserActionSetID, gdtAppSecretKey, gdtOptPlugin});
            }
            // Reached only when class loading and the reflective init call both succeed.
            isInit = true;
            Logger.data(TAG, "GDT init end-----------------------------");
        } catch (Throwable e) {
            Logger.data(TAG, "" + e.getMessage());
        }
    }


    public static void openCashier(String itemId, String itemName, int actCount, String currency) {
        if (PatchProxy.proxy(new Object[]{itemId, itemName, new Integer(actCount), currency}, null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            Logger.data(TAG, NOT_INIT + " or not open");
            return;
        }
        try {
            // Digits are stripped from the item name, so "Gems100" becomes "Gems". The result is
            // used as goods name and category, and also as the item ID when itemId is empty.
            String name = itemName.replaceAll("\\d+", "");
            Method onCheckout = ActionUtils.getMethod("onCheckout", String.class, String.class, String.class, int.class, boolean.class, String.class, String.class, boolean.class);
            String goodsName = name;
            String cate = name;
            if (TextUtils.isEmpty(itemId)) {
                itemId = cate;
            }
            // The quantity is raised to at least 1, so 0 is sent as 1, and an empty currency
            // defaults to CNY. The two true values fill the boolean slots of the reflected
            // onCheckout signature.
            onCheckout.invoke(null, goodsName, cate, itemId, Integer.valueOf(Math.max(actCount, 1)), Boolean.valueOf(true), name, TextUtils.isEmpty(currency) ? "CNY" : currency, true);
        } catch (Exception e) {
            Logger.data(TAG, "GDT -----------openCashier----------------" + e.getMessage());
        }
    }

    public static void pay(int money, String itemName, boolean paySuccess) {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            Logger.data(TAG, NOT_INIT + " or not open");
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("success", paySuccess);
            // The amount is passed through unscaled, in whatever unit the caller supplies, beside
            // a fixed count of 1.
            jSONObject.put("value", money);
            jSONObject.put("name", itemName);
            jSONObject.put("number", 1);
            Logger.data(TAG, "GDT:" + jSONObject.toString());
            Method logAction = GDTAction.getMethod("logAction", new Class[]{String.class, JSONObject.class});
            // The event type is the PURCHASE constant read reflectively from ActionType and sent
            // through the two-argument logAction.
            logAction.invoke(null, new Object[]{ActionType.getField("PURCHASE").get(null), jSONObject});
        } catch (Throwable e) {
            Logger.data(TAG, "" + e.getMessage());
        }
    }

    /**
     * Reports a login of the given type, then sets openid as the SDK's user unique ID. Both calls
     * share one try, so if onLogin fails, setUserUniqueId is not attempted.
     */
    private static void login(String type, boolean loginSuccess, String openid) {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            Logger.data(TAG, NOT_INIT);
            return;
        }
        try {
            Method onLogin = ActionUtils.getMethod("onLogin", String.class, boolean.class);
            onLogin.invoke(null, type, Boolean.valueOf(loginSuccess));
            Method userUniqueId = GDTAction.getMethod("setUserUniqueId", String.class);
            userUniqueId.invoke(null, openid);
        } catch (Exception e) {
            Logger.data(TAG, "GDT -----------login----------------" + e.getMessage());
        }
    }

    public static void register(String type, boolean loginSuccess) {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            Logger.data(TAG, NOT_INIT);
            return;
        }
        try {
            // An empty or null type is reported as mobile.
            ActionUtils.getMethod("onRegister", String.class, boolean.class).invoke(null, TextUtils.isEmpty(type) ? "mobile" : type, Boolean.valueOf(loginSuccess));
        } catch (Exception e) {
            Logger.data(TAG, "GDT  ------------register---------------" + e.getMessage());
        }
    }

    public static void createRole(String rolename) {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            Logger.data(TAG, NOT_INIT);
            return;
        }
        try {
            // rolename is passed unchanged; LocalRegister passes the role ID here.
            ActionUtils.getMethod("onCreateRole", String.class).invoke(null, rolename);
        } catch (Exception e) {
            Logger.data(TAG, "GDT -----------createRole----------------" + e.getMessage());
        }
    }

    public static void levelUpdate(int level) {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            Logger.data(TAG, NOT_INIT);
            return;
        }
        try {
            // Integer.TYPE looks up an overload that takes a primitive int, which a lookup with
            // Integer.class would not match.
            ActionUtils.getMethod("onUpdateLevel", Integer.TYPE).invoke(null, Integer.valueOf(level));
        } catch (Exception e) {
            Logger.data(TAG, "GDT -----------levelUpdate----------------" + e.getMessage());
        }
    }

    public static void customEvent(String customEventName) {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            Logger.data(TAG, NOT_INIT);
            return;
        }
        try {
            // The single-argument logAction sends a named event with no payload; LocalRegister
            // uses it for EXIT.
            GDTAction.getMethod("logAction", String.class).invoke(null, customEventName);
        } catch (Exception e) {
            Logger.data(TAG, "GDT -----------customEvent----------------" + e.getMessage());
        }
    }

    public static void launchApp() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            Logger.data(TAG, "gdt not init or not open");
            return;
        }
        try {
            // Reports an app start using the START_APP constant read reflectively from ActionType.
            GDTAction.getMethod("logAction", String.class).invoke(null, ActionType.getField("START_APP").get(null));
        } catch (Exception e) {
            Logger.data(TAG, "GDT -----------launchApp----------exception:" + e.getMessage());
        }
    }

    public static void LocalRegister() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AccessDataMgr.dataInstance().Register(AdType.GDT, new CoreDataNotify() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void ReportData(NotifyData information) {
                if (PatchProxy.proxy(new Object[]{information}, (Object) this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Logger.data(TAG, "game send gdt data:" + JSON.toJSONString(information));
                    // Non-base events are routed by extendAction and carry their own success flag.
                    // Base events are routed by their DataType action instead, and only CreateRole
                    // and LevelUp are reported.
                    if (!information.isBaseEvent()) {
                        boolean success = information.isResult();
                        String adAction = information.getExtendAction();
                        if ("login".equals(adAction)) {
                            // A login action is reported to GDT as a registration of type mobile.
                            register("mobile", success);
                        } else if ("payment".equals(adAction)) {
                            String amount = information.getPrice();
                            int money = 0;
                            // The price string is parsed as an int, so "600" reports 600. An empty
                            // price reports 0, while a non-numeric one throws, is logged by the
                            // outer catch, and no pay event is sent.
                            if (!TextUtils.isEmpty(information.getPrice())) {
                                money = Integer.parseInt(amount);
                            }
                            pay(money, information.getItemName(), success);
                        } else if ("start_pay".equals(adAction)) {
                            // A checkout start is always reported with a quantity of 1.
                            openCashier(information.getItemId(), information.getItemName(), 1, information.getCurrency());
                        } else if ("exit".equals(adAction)) {
                            customEvent("EXIT");
                        }

                    } else if (information.getAction() == DataType.CreateRole) {
                        createRole(information.getRoleId());
                    } else if (information.getAction() == DataType.LevelUp) {
                        // A missing or unparsable level is reported as 0, because the inner catch
                        // discards the parse error.
                        int level = 0;
                        try {
                            String loginfo = information.getRoleLevel();
                            if (!TextUtils.isEmpty(loginfo)) {
                                level = Integer.parseInt(loginfo);
                            }
                        } catch (Exception e) {
                        }
                        levelUpdate(level);
                    }
                } catch (Exception e) {
                    // Any exception thrown while routing ends here, so it never propagates back to
                    // the code that delivered the notification.
                    Logger.e("GDT send data Exception:" + e.getMessage());
                }
            }

            @Override
            public void ReportData(Map<String, String> information) {
                // The map and advanced overloads go to the library's default handlers; only the
                // typed NotifyData form is handled here.
                CoreDataNotifyDefaults.ReportData(this, information);
            }

            @Override
            public void ReportDataAdv(NotifyDataAdv information) {
                CoreDataNotifyDefaults.ReportDataAdv(this, information);
            }
        });

    }
}
