/*
 * Connects AppsFlyer attribution to the platform's data reporting. init reads the dev key and
 * domain from local config, initializes the SDK, sets the shared isInit flag and then calls start.
 * start and logEvent do nothing but log while that flag is false. LocalRegister subscribes to AF
 * data from the game and turns each map it receives into an AppsFlyer event, mapping payments to
 * af_purchase with revenue, currency and order fields, then sends the event through logEvent.
 */
package com.belrevex.access.channel.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.NotifyDataAdv;
import com.dalverix.platform.library.model.ReportAdType;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.CoreDataNotifyDefaults;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
import com.appsflyer.AppsFlyerLib;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerUtil {
    private static final String TAG = "appsflyer---";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by init after the SDK is initialized; start and logEvent return early while it is
     * false.
     */
    private static boolean isInit = false;
    private static String appKey = "";

    public static void init(Context context, String oaid){
        // When a Robust patch redirect reports the call as supported, the method returns before
        // its own body runs; each method in this class starts with this guard.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        appKey = AccessFetchMgr.fetchInstance().LocalConfigVal("afDevKey");
        String afDomain = AccessFetchMgr.fetchInstance().LocalConfigVal("afDomain");
        // Both values are required; if either is missing, init returns before isInit is set, so
        // later start and logEvent calls only log.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(afDomain)){
            Logger.data(TAG, "appsflyer or host not configured");
            return;
        }
        AppsFlyerLib.getInstance().setHost("", afDomain);
        AppsFlyerLib.getInstance().init(appKey, null, context);
        isInit = true;
        // start runs right after initialization with the same oaid.
        start(context, oaid);
    }

    public static void start(Context context, String oaid){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInit){
            Logger.data(TAG, "appsflyer not init or not open");
            return;
        }
        // An empty or null oaid is skipped, and the SDK starts without it.
        if (!TextUtils.isEmpty(oaid)){
            Logger.data(TAG, "appsflyer setOaid:" + oaid);
            AppsFlyerLib.getInstance().setOaidData(oaid);
        }
        AppsFlyerLib.getInstance().start(context);
        AppsFlyerLib.getInstance().setDebugLog(true);
        String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        // The AppsFlyer device ID is stored in the platform's ad data under APPSFLYER_ID.
        AccessDynamicMgr.dynamicInstance().UpdateAdData(ReportAdType.APPSFLYER_ID, uid);
        Logger.data(TAG, "appsflyer id = " + uid + ", init end-------");
    }

    public static void logEvent(Context context,String eventName,Map<String,Object> eventValue){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInit){
            Logger.data(TAG, "appsflyer not init or not open");
            return;
        }
        // eventValue is changed in place: a non-empty af_custom value from MetaUtil is added to
        // the caller's map before it is logged and sent.
        String custom = MetaUtil.getMeta(context);
        if (!TextUtils.isEmpty(custom)){
            eventValue.put("af_custom", custom);
        }
        Logger.data(TAG, "appsflyer submitted key:" + eventName +" value:" + JSON.toJSONString(eventValue));
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValue);
    }

    public static void LocalRegister(final Activity activity){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One map is shared by every callback of this listener and cleared at the start of each
        // one, so an event never carries fields left over from an earlier report.
        final Map<String,Object> eventValues = new HashMap<>();

        AccessDataMgr.dataInstance().Register(AdType.AF, new CoreDataNotify() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void ReportData(Map<String, String> information) {
                if (PatchProxy.proxy(new Object[0], (Object) this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.data(TAG, "game send af data:" + JSON.toJSONString(information));
                eventValues.clear();
                // extendAction takes priority; ACTION is used only when extendAction is empty or
                // absent.
                String adAction = information.get("extendAction");
                if (TextUtils.isEmpty(adAction)){
                    adAction = information.get("ACTION");
                }
                if ("payment".equals(adAction)){
                    String adState = information.get("payState");
                    boolean success = false;
                    if ("success".equals(adState)){
                        success = true;
                        eventValues.put("af_success", success);
                    }else {
                        eventValues.put("af_success", false);
                    }
                    String priceStr = information.get("price");
                    // price is read as a whole number of minor units and divided by 100, so "1299"
                    // becomes 12.99. A missing price gives 0, and a non-numeric one makes
                    // parseLong throw NumberFormatException out of this callback.
                    Double money = 0D;
                    if (TextUtils.isEmpty(priceStr)){
                        money = 0D;
                    }else {
                        money = Long.parseLong(priceStr) / 100D;
                    }
                    eventValues.put("af_revenue", money);
                    String orderNo = information.get("orderId");
                    eventValues.put("af_order_id", orderNo);
                    String moneyType = information.get("currency");
                    eventValues.put("af_currency", moneyType);
                    // A payment is always sent under the event name af_purchase, whatever its
                    // action field said.
                    adAction = "af_purchase";
                }
                if (TextUtils.isEmpty(adAction)){
                    adAction = "custom_action";
                }
                // The raw fields are copied in after the af_ keys, so a raw key with the same name
                // would replace the value set above.
                eventValues.putAll(information);
                // logEvent drops the event if init did not complete.
                AppsflyerUtil.logEvent(activity, adAction, eventValues);
            }

            @Override
            public void ReportData(NotifyData information) {
                // The typed NotifyData and advanced overloads go to the library's default
                // handlers; only the map form is handled here.
                CoreDataNotifyDefaults.ReportData(this, information);
            }

            @Override
            public void ReportDataAdv(NotifyDataAdv information) {
                CoreDataNotifyDefaults.ReportDataAdv(this, information);
            }
        });
    }
}
