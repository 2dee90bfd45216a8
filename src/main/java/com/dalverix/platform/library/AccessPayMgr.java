/*
 * Sends payment and order actions from Java callers to the PaymentNative bridge through one lazily
 * created shared instance. Order, channel, goods and activity calls are wrapped in tasks for
 * ThreadUtil.TaskThreadExecute, while payment results and optional order info go through on the
 * caller's thread. String maps pass through MapUtil.filterEmpty before they cross. Success results
 * are refused when their PayType code is below that of PayType.OTHER.
 */
package com.dalverix.platform.library;

import android.util.Log;

import com.dalverix.platform.library.model.ActivityDataType;
import com.dalverix.platform.library.model.ActivityType;
import com.dalverix.platform.library.model.GoodsType;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.service.PaymentNative;
import com.dalverix.platform.library.util.MapUtil;
import com.dalverix.platform.library.util.StringUtil;
import com.dalverix.platform.library.util.ThreadUtil;

import java.util.Map;

public class AccessPayMgr extends BaseManager {
    private static AccessPayMgr instance;

    private AccessPayMgr() {
    }

    public static AccessPayMgr payInstance() {
        if (instance == null) {
            instance = new AccessPayMgr();
        }

        return instance;
    }

    /**
     * optInfo on the caller's PayInfo is replaced with the filtered result before the task is
     * queued, so the caller's object is changed and the task sees the filtered map.
     */
    public void CheckPay(PayInfo pay) {
        pay.setOptInfo(MapUtil.filterEmpty(pay.getOptInfo()));
        ThreadUtil.TaskThreadExecute(() -> PaymentNative.checkPay(pay));
    }

    public void StartPayChannel(PayType type) {
        ThreadUtil.TaskThreadExecute(() -> PaymentNative.startPayChannel(type.getType()));
    }

    /**
     * A null or empty order id is logged and dropped, and no task is queued.
     */
    public void FinishOrder(String orderId) {
        if (StringUtil.isNullOrEmpty(orderId)) {
            Log.i("JNI-JAVA", "FinishOrder orderId is null or empty!");
            return;
        }
        ThreadUtil.TaskThreadExecute(() -> PaymentNative.finishOrder(orderId));
    }

    public void FinishOptOrder(String orderId) {
        if (StringUtil.isNullOrEmpty(orderId)) {
            Log.i("JNI-JAVA", "FinishOptOrder optId is null or empty!");
            return;
        }
        ThreadUtil.TaskThreadExecute(() -> PaymentNative.finishOptOrder(orderId));
    }

    public void FinishChannelOrder() {
        ThreadUtil.TaskThreadExecute(PaymentNative::finishChannelOrder);
    }

    @Deprecated
    public void PaymentSuccess(String apiType, Map<String, String> json) {
        // The string key is turned into a PayType first; a type whose code is below
        // PayType.OTHER's code is logged and not reported.
        PayType payType = PayType.typeByKey(apiType);
        if (payType.getType() < PayType.OTHER.getType()) {
            Log.i("JNI-A", "PaymentSuccess Execute Error:" + apiType);
            return;
        }
        PaymentNative.paymentSuccess(payType.getType(), MapUtil.filterEmpty(json));
    }

    @Deprecated
    public void PaymentFailure(String apiType, String reason) {
        // A missing reason is sent as "unknown", so native code always gets a non-empty reason.
        String final_reason = "unknown";
        if (!StringUtil.isNullOrEmpty(reason)) {
            final_reason = reason;
        }
        PaymentNative.paymentFailure(PayType.typeByKey(apiType).getType(), final_reason);
    }

    /**
     * Same rule as the string-key variant: codes below PayType.OTHER's are rejected, and the rest
     * go through with the map passed through MapUtil.filterEmpty.
     */
    public void PaymentSuccess(PayType type, Map<String, String> json) {
        if (type.getType() < PayType.OTHER.getType()) {
            Log.i("JNI-A", "PaymentSuccess Execute Error:" + type.getDesc());
            return;
        }
        PaymentNative.paymentSuccess(type.getType(), MapUtil.filterEmpty(json));
    }

    public void PaymentFailure(PayType type, String reason) {
        String final_reason = "unknown";
        if (!StringUtil.isNullOrEmpty(reason)) {
            final_reason = reason;
        }
        PaymentNative.paymentFailure(type.getType(), final_reason);
    }

    /**
     * Both key and value must be non-empty; if either is missing, nothing is forwarded.
     */
    public void OptionalOrderInfo(String key, String value) {
        if (StringUtil.isNullOrEmpty(key)
                || StringUtil.isNullOrEmpty(value)) {
            Log.i("JNI-JAVA", "OptionalOrderInfo key or value is null or empty!");
            return;
        }
        PaymentNative.optionalOrderInfo(key, value);
    }

    public void FetchGoods(GoodsType goodsType) {
        ThreadUtil.TaskThreadExecute(() -> PaymentNative.fetchGoods(goodsType.ordinal()));
    }

    /**
     * activityData is handed over as given, without MapUtil.filterEmpty.
     */
    public void Participate(ActivityType activityType, Map<ActivityDataType, String> activityData) {
        ThreadUtil.TaskThreadExecute(() -> PaymentNative.participate(activityType.ordinal(), activityData));
    }
}
