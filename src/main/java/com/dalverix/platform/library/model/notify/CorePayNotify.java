/*
 * Callback interface for payment results. Implementers must handle success, failure or cancel, and
 * attachment success; the goods list and pay-method checks default to no-ops.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.GoodsItem;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;

import java.util.List;

public interface CorePayNotify {
    /**
     * 支付成功
     */
    void PaySuccess();

    /**
     * 支付失败或取消
     */
    void PayFailed();

    /**
     * 商品列表
     *
     * @param goodsItemList 商品列表
     */
    default void GoodsList(List<GoodsItem> goodsItemList) {
    }

    /**
     * 检测支付方式是否可用
     */
    default void CheckOk(List<PayType> list, PayInfo info) {
    }

    /**
     * Carries the payment channel used and the order details; this method has no default body.
     */
    void AttachmentSuccess(PayType payType, OrderInfo orderInfo);
}
