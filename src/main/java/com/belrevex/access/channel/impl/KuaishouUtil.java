/*
 * Bridges game events to the Kuaishou TurboAgent attribution SDK. init reads ksSdkId and ksAppName
 * from local config and asks for READ_PHONE_STATE. It starts initKuaishou directly only when the
 * permission check passes; otherwise initKuaishou runs later from onRequestPermissionsResult,
 * whether the user grants or refuses. initKuaishou builds the SDK config, sets the shared isInit
 * flag on success and reports app activation. LocalRegister subscribes a listener that maps
 * incoming NotifyData events to the report methods, each of which only logs while isInit is false
 * and logs SDK exceptions instead of throwing.
 */
package com.belrevex.access.channel.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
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
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class KuaishouUtil {
    /**
     * Set only after TurboAgent.init returns without throwing; every report method checks it and
     * returns with a NOT_INIT log while it is false.
     */
    private static boolean isInit;
    private static final String NOT_INIT = "kuaishou not init or not open";
    private static final String TAG = "KuaiShou---";
    /**
     * Must match the requestCode the Activity passes to onRequestPermissionsResult, otherwise that
     * callback ignores the result and the SDK is not started from there.
     */
    private static final int REQUEST_CODE = 10001;
    /**
     * Set by init so the permission callback can record a refusal under the same key that
     * PermissionUtil.checkPermission reads.
     */
    private static String mPermission;
    private static final String TAG_EXCEPTION = "Kuaishou---------------Exception:";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Does nothing when either config value is empty. A false from checkPermission means a system
     * dialog was shown, so initialization is left to the permission callback.
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String sdkId = AccessFetchMgr.fetchInstance().LocalConfigVal("ksSdkId");
        String appName = AccessFetchMgr.fetchInstance().LocalConfigVal("ksAppName");
        if (TextUtils.isEmpty(sdkId) || TextUtils.isEmpty(appName)) {
            return;
        }
        mPermission = "android.permission.READ_PHONE_STATE";
        if (PermissionUtil.getInstance().checkPermission(context, mPermission, REQUEST_CODE)) {
            initKuaishou(context);
        }
    }

    /**
     * Called from init or from the permission callback, and re-reads config rather than receiving
     * it. An empty ksAppName falls back to "TEST", while sdkId and ksDataChannel are passed to the
     * builder unchanged.
     */
    public static void initKuaishou(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String sdkId = AccessFetchMgr.fetchInstance().LocalConfigVal("ksSdkId");
        String appName = AccessFetchMgr.fetchInstance().LocalConfigVal("ksAppName");
        if (TextUtils.isEmpty(appName)) {
            appName = "TEST";
        }
        String dataChannel = AccessFetchMgr.fetchInstance().LocalConfigVal("ksDataChannel");
        String debug = AccessFetchMgr.fetchInstance().LocalConfigVal("ksDebug");
        try {
            // Debug mode stays on unless ksDebug is explicitly "0"
            TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context).setAppId(sdkId).setAppName(appName).setAppChannel(dataChannel).setEnableDebug(TextUtils.isEmpty(debug) || !"0".equals(debug)).build());
            isInit = true;
            Logger.data(TAG, "kuaishou init end--------");
        } catch (Exception e) {
            Logger.data(TAG, TAG_EXCEPTION + e.getMessage());
        }
        // Runs even when TurboAgent.init threw; onAppActive then only logs NOT_INIT because isInit
        // stayed false.
        onAppActive();
    }

    public static void onAppActive() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            Logger.data(TAG, NOT_INIT);
            return;
        }
        try {
            TurboAgent.onAppActive();
        } catch (Exception e) {
            Logger.data(TAG, TAG_EXCEPTION + e.getMessage());
        }
    }

    public static void onRegister() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            Logger.data(TAG, NOT_INIT);
            return;
        }
        try {
            TurboAgent.onRegister();
        } catch (Exception e) {
            Logger.data(TAG, TAG_EXCEPTION + e.getMessage());
        }
    }

    /**
     * Receives the value ReportData derives from the payment price divided by 100.
     */
    public static void onPay(int amount) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            Logger.data(TAG, NOT_INIT);
            return;
        }
        try {
            TurboAgent.onPay(amount);
        } catch (Exception e) {
            Logger.data(TAG, TAG_EXCEPTION + e.getMessage());
        }
    }

    public static void onGameCreateRole(String roleId) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            Logger.data(TAG, NOT_INIT);
            return;
        }
        try {
            TurboAgent.onGameCreateRole(roleId);
        } catch (Exception e) {
            Logger.data(TAG, TAG_EXCEPTION + e.getMessage());
        }
    }

    public static void onGameUpgradeRole(int level) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            Logger.data(TAG, NOT_INIT);
            return;
        }
        try {
            TurboAgent.onGameUpgradeRole(level);
        } catch (Exception e) {
            Logger.data(TAG, TAG_EXCEPTION + e.getMessage());
        }
    }

    /**
     * context must be an Activity; any other Context makes the cast throw, and the catch turns
     * that into a log line.
     */
    public static void onResume(Context context) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            Logger.data(TAG, NOT_INIT);
            return;
        }
        try {
            TurboAgent.onPageResume((Activity) context);
        } catch (Exception e) {
            Logger.data(TAG, TAG_EXCEPTION + e.getMessage());
        }
    }

    /**
     * Same Activity cast as onResume; a non-Activity context is logged, not reported.
     */
    public static void onPause(Context context) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            Logger.data(TAG, NOT_INIT);
            return;
        }
        try {
            TurboAgent.onPagePause((Activity) context);
        } catch (Exception e) {
            Logger.data(TAG, TAG_EXCEPTION + e.getMessage());
        }
    }

    /**
     * Registers under AdType.KUAISHOU. Events reach ReportData only after this call, and the
     * report methods drop them until initKuaishou has succeeded.
     */
    public static void LocalRegister() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AccessDataMgr.dataInstance().Register(AdType.KUAISHOU, new CoreDataNotify() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void ReportData(NotifyData notifyData) {
                if (PatchProxy.proxy(new Object[]{notifyData}, this, changeQuickRedirect, false, "", new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Logger.data(KuaishouUtil.TAG, "game send kuaishou data:" + JSON.toJSONString(notifyData));
                    // Shared by both branches and left at 0 when the level or price is empty, or
                    // when the level cannot be parsed.
                    int value = 0;
                    if (notifyData.isBaseEvent()) {
                        if (notifyData.getAction() == DataType.CreateRole) {
                            KuaishouUtil.onGameCreateRole(notifyData.getRoleId());
                        } else if (notifyData.getAction() == DataType.LevelUp) {
                            // A non-numeric roleLevel is swallowed here, so the level-up is still
                            // reported, with level 0.
                            try {
                                String roleLevel = notifyData.getRoleLevel();
                                if (!TextUtils.isEmpty(roleLevel)) {
                                    value = Integer.parseInt(roleLevel);
                                }
                            } catch (Exception unused) {
                            }
                            KuaishouUtil.onGameUpgradeRole(value);
                        }
                    } else {
                        notifyData.isResult();
                        // Non-base events are routed by extendAction: "login" is reported as a
                        // registration and "payment" as a purchase. Other actions are ignored.
                        String extendAction = notifyData.getExtendAction();
                        if ("login".equals(extendAction)) {
                            KuaishouUtil.onRegister();
                        } else if ("payment".equals(extendAction)) {
                            String price = notifyData.getPrice();
                            if (!TextUtils.isEmpty(price)) {
                                // Integer division, so a price of "650" becomes 6 and "99" becomes
                                // 0. A non-numeric price throws, and the outer catch then logs it,
                                // so no payment is reported.
                                value = Integer.parseInt(price) / 100;
                            }
                            KuaishouUtil.onPay(value);
                        }
                    }
                } catch (Exception e) {
                    Logger.e("kauishou send data Exception:" + e.getMessage());
                }
            }

            @Override
            public void ReportData(Map<String, String> map) {
                // The map and advertising variants are left to the library's default handling.
                CoreDataNotifyDefaults.ReportData(this, map);
            }

            @Override
            public void ReportDataAdv(NotifyDataAdv adv) {
                CoreDataNotifyDefaults.ReportDataAdv(this, adv);
            }
        });
    }

    /**
     * Both outcomes for REQUEST_CODE end in initKuaishou. On refusal the permission is marked in
     * SPUtils, so later checkPermission calls return true without asking again.
     */
    public static void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Logger.data("kuaishou---", "权限回调" + requestCode);
        if (requestCode == REQUEST_CODE) {
            // An empty grantResults, which Android delivers when the request is cancelled, takes
            // the refusal path.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initKuaishou(context);
                return;
            }
            SPUtils.getInstance().setStatus(mPermission, true);
            Logger.data("kuaishou---", "权限回调" + requestCode);
            Logger.data("kuaishou---", "拒绝授权! requestCode:" + requestCode + ",permission:" + mPermission);
            initKuaishou(context);
        }
    }
}
