/*
 * Coordinates a payment through a process-wide singleton. checkPay runs on a background executor:
 * it stores the listener, builds a PayInfo from the caller's parameters and hands it to
 * AccessPayMgr.CheckPay. startPay stores the pay types and PayInfo on the singleton and opens
 * HLPayActivity on the UI thread. payWX and payALi depend on checkPay having set the listener.
 * Each one reads the "webUrl" extra from AccessFetchMgr. payWX opens that address in
 * PayWebViewActivity, and payALi passes it to the Alipay PayTask. Both report failures through the
 * stored listener on the UI thread.
 */
package com.belrevex.access.pay.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.alipay.sdk.app.PayTask;
import com.belrevex.access.open.fastaccess.channel.AbsActivityManager;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.pay.interf.HLPayListener;
import com.belrevex.access.pay.model.HLPayParams;
import com.belrevex.access.pay.ui.HLPayActivity;
import com.belrevex.access.pay.ui.PayWebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

public class HLPayUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile HLPayUtils mInstance;
    /**
     * Written by startPay and left public for other classes to read.
     */
    public  PayInfo             mPayInfo;
    /**
     * Written by checkPay. payWX and payALi return early while it is null, and their failure paths
     * call it.
     */
    public  HLPayListener       mHlPayListener;
    public  List<PayType>       mPayTypeList;
    /**
     * Static flag that PayWebViewActivity sets to true when it opens.
     */
    public  static boolean      isPaying = false;

    private HLPayUtils() {
    }

    public static HLPayUtils getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], HLPayUtils.class);
        if (result.isSupported) {
            return (HLPayUtils) result.result;
        }
        // The second null check inside the lock stops two threads that both saw null from creating
        // separate instances.
        if (mInstance == null) {
            synchronized (HLPayUtils.class) {
                if (mInstance == null) {
                    mInstance = new HLPayUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Runs on CACHED_EXECUTOR, so it returns before the listener is stored. A payWX or payALi call
     * made straight afterwards can still find the listener null.
     */
    public void checkPay(final HLPayParams hlPayParams, final HLPayListener hlPayListener) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                } else {
                    HLPayUtils.this.mHlPayListener = hlPayListener;
                    PayInfo payInfo = new PayInfo();
                    payInfo.setGoodsName(hlPayParams.getItemName());
                    payInfo.setGoodsId(hlPayParams.getItemId());
                    payInfo.setPrice(hlPayParams.getAmount());
                    String currency = hlPayParams.getCurrency();
                    // A null or empty currency falls back to "CNY". Any non-empty value is passed
                    // through as given.
                    String str = "CNY";
                    if (TextUtils.isEmpty(currency)) {
                        currency = str;
                    }
                    payInfo.setCurrency(currency);
                    // The caller's callback info is stored in the game-info field of PayInfo.
                    payInfo.setGameInfo(hlPayParams.getCallbackInfo());
                    payInfo.setNotifyUrl(hlPayParams.getNotifyUrl());
                    AccessPayMgr.payInstance().CheckPay(payInfo);
                }
            }

        });
    }

    /**
     * Stores the list and PayInfo on the singleton instead of putting them in the empty Bundle
     * given to HLPayActivity.
     */
    public void startPay(final Activity activity, List<PayType> list, PayInfo payInfo) {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mPayInfo = payInfo;
        this.mPayTypeList = list;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HLPayActivity.start(activity, new Bundle());
            }

        });
    }

    public void payWX() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener check stands in for "checkPay ran first". Without a listener, the failure
        // calls below would throw, so the method only logs and returns.
        if (getInstance().mHlPayListener == null) {
            Logger.i("did you execute checkPay ?");
            return;
        }
        // Payment runs against whichever activity AbsActivityManager currently reports.
        final Activity activity = AbsActivityManager.getInstance().getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.i("调用了微信支付");
                // A successful payment continues only if the package checked by isInstalledWX is
                // present; otherwise a toast is shown and an empty failure message is sent.
                if (HLPayUtils.this.isInstalledWX(activity)) {
                    String PayExtendInfo = AccessFetchMgr.fetchInstance().PayExtendInfo("webUrl");
                    Logger.i("wx params：" + PayExtendInfo);
                    // Only an extra beginning with "http" counts as a payment page. Anything else,
                    // including an empty string, is reported as "pay failed".
                    if (PayExtendInfo.startsWith("http")) {
                        PayWebViewActivity.start(activity, PayExtendInfo);
                        return;
                    }
                    // This code already runs on the UI thread, so runOnUiThread executes the
                    // failure callback at once.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
                                return;
                            } else {
                                HLPayUtils.getInstance().mHlPayListener.onPayFailed("pay failed");
                            }
                        }

                    });
                    return;
                }
                ToastUtils.toast("");
                HLPayUtils.getInstance().mHlPayListener.onPayFailed("");
            }

        });
    }

    public void payALi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getInstance().mHlPayListener == null) {
            Logger.i("did you execute checkPay ?");
            return;
        }
        final Activity currentActivity = AbsActivityManager.getInstance().getCurrentActivity();
        Logger.i("调用了支付宝支付");
        // PayTask.payV2 blocks until the payment flow returns, so it runs on the executor and not
        // on the UI thread.
        ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String PayExtendInfo = AccessFetchMgr.fetchInstance().PayExtendInfo("webUrl");
                Logger.i("zfb params:" + PayExtendInfo);
                Map<String, String> payV2 = new PayTask(currentActivity).payV2(PayExtendInfo, true);
                // The result map holds the status under "resultStatus" and a readable message
                // under "memo".
                final String str = payV2.get("resultStatus");
                final String str2 = payV2.get("memo");
                Logger.i("支付结果status:" + str + ", memo:" + str2);
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
                            return;
                        } else if (TextUtils.equals(str, "9000")) {
                            AccessPayMgr.payInstance().FinishChannelOrder();
                        } else {
                            HLPayUtils.getInstance().mHlPayListener.onPayFailed(str2);
                        }
                    }

                });
            }

        });
    }

    /**
     * Lists every launcher activity on the device and returns true as soon as one belongs to
     * "com.tencent.mm". If no activity matches, the result is false.
     */
    public boolean isInstalledWX(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            if ("com.tencent.mm".equals(resolveInfo.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }
}
