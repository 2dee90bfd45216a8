// Stand-in for the absent native platform core and its billing server (a billing service): checks the pay request,
// creates the order and its pay page link (access.config "payUrl"); the stand-in never sees a payment, so every
// finish answers PayFailed. Only test code may set paid.
package com.dalverix.platform.library.service;

import android.util.Log;

import com.dalverix.platform.library.model.ActivityDataType;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.GoodsItem;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentNative {
    // set by tests only
    static volatile boolean paid;
    private static volatile PayInfo payInfo;
    private static volatile String orderId;
    static final Map<String, String> extendInfo = new HashMap<>();

    static List<PayType> payTypes() {
        List<PayType> list = new ArrayList<>();
        for (String code : ConfigNative.server("payType").split(",")) {
            for (PayType type : PayType.values()) {
                if (String.valueOf(type.getType()).equals(code.trim())) {
                    list.add(type);
                }
            }
        }
        return list;
    }

    private static String goods(PayInfo info) {
        return "goodsId:" + info.getGoodsId() + ",goodsName:" + info.getGoodsName() + ",currency:" + info.getCurrency()
                + ",price:" + info.getPrice() + ",userId:" + AuthorizationNative.store.getLongValue("sessionUid");
    }

    public static void checkPay(PayInfo info) {
        if (AuthorizationNative.store.getLongValue("session") == 0) {
            ConfigNative.ui.PopViewToast("请先登录");
            ConfigNative.pay.PayFailed();
            return;
        }
        payInfo = info;
        DataNative.report("start_pay", "", goods(info));
        ConfigNative.pay.CheckOk(payTypes(), info);
    }

    public static void startPayChannel(int payType) {
        PayInfo info = payInfo;
        if (info == null) {
            ConfigNative.pay.PayFailed();
            return;
        }
        orderId = String.valueOf(System.currentTimeMillis());
        extendInfo.put("webUrl", ConfigNative.server("payUrl") + "?orderId=" + orderId + "&payType=" + payType
                + "&price=" + info.getPrice());
        Map<String, String> opt = new HashMap<>();
        opt.put("sandbox", ConfigNative.server("sandbox"));
        opt.put("roleId", DataNative.role.getOrDefault(DataFlag.ROLE_ID, ""));
        opt.put("roleName", DataNative.role.getOrDefault(DataFlag.ROLE_NAME, ""));
        opt.put("roleLevel", DataNative.role.getOrDefault(DataFlag.ROLE_LEVEL, ""));
        opt.put("zoneId", DataNative.role.getOrDefault(DataFlag.ZONE_ID, ""));
        opt.put("serverId", DataNative.role.getOrDefault(DataFlag.SERVER_ID, ""));
        OrderInfo order = new OrderInfo();
        order.setOptInfo(opt);
        DataNative.report("prepay", "", goods(info) + ",orderId:" + orderId);
        PayType type = PayType.Unknown;
        for (PayType item : payTypes()) {
            if (item.getType() == payType) {
                type = item;
            }
        }
        ConfigNative.pay.AttachmentSuccess(type, order);
    }

    private static void finish(String id) {
        PayInfo info = payInfo;
        String order = orderId;
        if (order == null || info == null) {
            Log.i(ConfigNative.TAG, "no open order to finish");
            return;
        }
        orderId = null;
        boolean ok = paid && order.equals(id);
        DataNative.report("payment", ok ? "" : "unpaid", goods(info) + ",orderId:" + order);
        if (ok) {
            ConfigNative.pay.PaySuccess();
        } else {
            ConfigNative.pay.PayFailed();
        }
    }

    public static void finishOrder(String id) {
        finish(id);
    }

    public static void finishOptOrder(String id) {
        finish(orderId);
    }

    public static void finishChannelOrder() {
        finish(orderId);
    }

    public static void paymentSuccess(int payType, Map<String, String> json) {
        finish(orderId);
    }

    public static void paymentFailure(int payType, String reason) {
        finish(null);
    }

    public static void optionalOrderInfo(String key, String value) {
        extendInfo.put(key, value);
    }

    public static void fetchGoods(int goodsType) {
        ConfigNative.pay.GoodsList(ConfigNative.config.getJSONArray("goods").toJavaList(GoodsItem.class));
    }

    public static void participate(int activityType, Map<ActivityDataType, String> data) {
        Log.i(ConfigNative.TAG, "participate " + activityType + " " + data);
        ConfigNative.ui.PopViewToast("兑换码无效");
    }
}
