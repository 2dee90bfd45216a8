/*
 * Reports game lifecycle events to the AppLog and GameReportHelper analytics SDK. init(Activity)
 * reads the aid and app name from local config and passes them to the three-argument init. That
 * init records the Hume channel, starts BDConvert and AppLog, and sets the shared isInit flag. The
 * event methods drop their events until isInit is set. LocalRegister subscribes a listener under
 * AdType.TouTiao that routes each NotifyData to createGameRole, register, levelUpdate, login, pay
 * or loginOut. Every method first offers the call to PatchProxy and skips its own body when the
 * redirect reports the call as supported.
 */
package com.belrevex.access.channel.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.NotifyDataAdv;
import com.dalverix.platform.library.model.ReportAdType;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.CoreDataNotifyDefaults;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TouTiaoUtil {
    /**
     * Redirect consulted by every PatchProxy.proxy call at method entry in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TouTiao---";
    /**
     * Set only in the three-argument init and never cleared; login, register, pay, levelUpdate,
     * createGameRole and onEventV3 return without reporting while it is false, and loginOut and
     * isResume reach the check through onEventV3.
     */
    private static boolean isInit = false;

    public static void init(Context context, String aid, String appName) {
        if (PatchProxy.proxy(new Object[]{context, aid, appName}, null, changeQuickRedirect, true, "",
                new Class[]{}, void.class).isSupported) {
            return;
        }
        // A null or empty Hume channel is replaced with "unknown" before it is stored as the
        // TT_CHANNEL ad data.
        String channel = HumeSDK.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            channel = "unknown";
        }
        AccessDynamicMgr.dynamicInstance().UpdateAdData(ReportAdType.TT_CHANNEL, channel);
        // The config is only consumed by AppLog.init below, so these settings must be applied
        // before either init branch runs.
        InitConfig tempConfig = new InitConfig(aid, appName);
        tempConfig.setUriConfig(0);
        tempConfig.setEnablePlay(true);
        tempConfig.setAutoStart(true);

        BDConvert bdConvert = BDConvert.getInstance();
        // BDConvert is bound to AppLog's instance before AppLog.init runs, and isInit becomes true
        // here, before the meta-data lookup and AppLog start.
        bdConvert.init(context, AppLog.getInstance());
        isInit = true;

        try {
            // The boolean cloudEnv manifest meta-data value chooses the AppLog.init overload. When
            // it is true, context is also passed cast to Activity. Missing meta-data or a missing
            // key leaves it false.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            boolean cloudEnv = false;
            if (info.metaData != null) {
                cloudEnv = info.metaData.getBoolean("cloudEnv");
            }
            if (cloudEnv) {
                AppLog.init(context, tempConfig, (Activity) context);
            } else {
                AppLog.init(context, tempConfig);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.data(TAG, ex.getMessage());
            AppLog.init(context, tempConfig);
        }

        Logger.data(TAG, "头条报送6.16.9初始化,end---------");
    }

    /**
     * When either the ttAid or ttAppName config value is empty, only a log line is written and
     * nothing is initialized, so isInit stays false and all later events are dropped.
     */
    public static void init(Activity context) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "",
                new Class[]{}, void.class).isSupported) {
            return;
        }
        String aid = AccessFetchMgr.fetchInstance().LocalConfigVal("ttAid");
        String appName = AccessFetchMgr.fetchInstance().LocalConfigVal("ttAppName");
        if (TextUtils.isEmpty(aid) || TextUtils.isEmpty(appName)) {
            Logger.data(TAG, "头条参数为空");
        } else {
            Logger.data(TAG, "头条aid/appName:" + aid + ", " + appName);
            init(context, aid, appName);
        }
    }

    /**
     * Unlike the event methods, this does not check isInit and hands the id straight to
     * AppLog.setUserUniqueID.
     */
    public static void setUserId(String accountId) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "",
                new Class[]{}, void.class).isSupported) {
            return;
        }
        AppLog.setUserUniqueID(accountId);
    }

    public static void login(String kind, boolean result) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "",
                new Class[]{}, void.class).isSupported) {
            return;
        }

        if (!isInit) return;
        Logger.data(TAG, "头条报送,login -----------" + kind + result);
        GameReportHelper.onEventLogin(kind, result);
    }

    /**
     * Sends logout as a custom "loginOut" event whose body is {"action":"loginOut"}; the isInit
     * check happens inside onEventV3.
     */
    public static void loginOut() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "",
                new Class[0], void.class).isSupported) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "loginOut");
            onEventV3("loginOut", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void register(String kind, boolean result) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "",
                new Class[]{}, void.class).isSupported) {
            return;
        }

        if (!isInit) return;
        GameReportHelper.onEventRegister(kind, result);
    }

    /**
     * Reports one purchase with the quantity fixed at 1 and two string fields filled with a
     * placeholder; when called from ReportData, payAmount has already been divided by 100.
     */
    public static void pay(String itemId, String itemName, int payAmount, boolean result) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "",
                new Class[]{}, void.class).isSupported) {
            return;
        }

        if (!isInit) return;
        GameReportHelper.onEventPurchase(itemName, itemName, itemId, 1, "unknow", "unknow", result, payAmount);
    }

    /**
     * A null or empty level string reports level 0; otherwise the string is parsed as a decimal
     * integer, for example "12" reports 12.
     */
    public static void levelUpdate(String roleLevel) {
        if (PatchProxy.proxy(new Object[]{roleLevel}, null, changeQuickRedirect, true, "",
                new Class[]{}, void.class).isSupported) {
            return;
        }

        if (!isInit) return;
        int level = 0;
        if (!TextUtils.isEmpty(roleLevel)) {
            level = Integer.valueOf(roleLevel);
        }
        GameReportHelper.onEventUpdateLevel(level);
    }

    public static void createGameRole(String roleName) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "",
                new Class[]{}, void.class).isSupported) {
            return;
        }

        if (!isInit) return;
        GameReportHelper.onEventCreateGameRole(roleName);
    }

    /**
     * Maps the flag to an event named onResume or onPause, with the same name in the body's action
     * field.
     */
    public static void isResume(Context context, boolean isResume) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "",
                new Class[]{}, void.class).isSupported) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", isResume ? "onResume" : "onPause");
            onEventV3(isResume ? "onResume" : "onPause", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Central custom-event path. The string body is parsed back into a JSONObject. Any Throwable
     * from parsing or from AppLog.onEventV3 is caught and logged with the event name, so callers
     * never see a failure.
     */
    public static void onEventV3(String eventType, String jsonStr) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "",
                new Class[]{}, void.class).isSupported) {
            return;
        }

        if (!isInit) return;
        Logger.data(TAG, "头条报送,点位:" + eventType + ", 报送内容:" + jsonStr);
        try {
            AppLog.onEventV3(eventType, new JSONObject(jsonStr));
        } catch (Throwable e) {
            Logger.data(TAG, "头条报送,onEventV3," + eventType + "出错---------" + e.getMessage());
        }
    }

    /**
     * Registers a listener with AccessDataMgr under AdType.TouTiao. Each NotifyData it receives is
     * logged as JSON and translated into the report methods above, which still drop events until
     * init has run.
     */
    public static void LocalRegister() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "",
                new Class[0], void.class).isSupported) {
            return;
        }

        AccessDataMgr.dataInstance().Register(AdType.TouTiao, new CoreDataNotify() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void ReportData(NotifyData data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "",
                        new Class[]{}, void.class).isSupported) {
                    return;
                }

                Logger.data(TAG, "game send toutiao data:" + JSON.toJSONString(data));
                // Base events cover role creation and level-up. Role creation reports
                // createGameRole with the role id and a successful register with the ad channel.
                // Other base actions are ignored.
                if (data.isBaseEvent()) {
                    if (data.getAction() == DataType.CreateRole) {
                        createGameRole(data.getRoleId());
                        register(data.getAdChannel(), true);
                    } else if (data.getAction() == DataType.LevelUp) {
                        levelUpdate(data.getRoleLevel());
                    }
                } else {
                    // Extended events are chosen by the exact strings login, payment and logout,
                    // and any other value is ignored; result is passed through to login and pay.
                    boolean result = data.isResult();
                    String kind = data.getExtendAction();
                    if ("login".equals(kind)) {
                        login(data.getAdChannel(), result);
                    } else if ("payment".equals(kind)) {
                        int pay;
                        // The price string is parsed as an integer and divided by 100 with integer
                        // division, so "1999" reports 19; an empty price reports 0.
                        if (!TextUtils.isEmpty(data.getPrice())) {
                            pay = Integer.parseInt(data.getPrice()) / 100;
                        } else {
                            pay = 0;
                        }
                        pay(data.getItemId(), data.getItemName(), pay, result);
                    } else if ("logout".equals(kind)) {
                        loginOut();
                    }
                }
            }

            // The map and advertising variants are delegated to CoreDataNotifyDefaults.
            @Override
            public void ReportData(Map<String, String> map) {
                CoreDataNotifyDefaults.ReportData(this, map);
            }

            @Override
            public void ReportDataAdv(NotifyDataAdv adv) {
                CoreDataNotifyDefaults.ReportDataAdv(this, adv);
            }
        });
    }
}
