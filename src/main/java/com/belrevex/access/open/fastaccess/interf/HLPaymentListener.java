/*
 * Payment callbacks: success gets the goods id and failure gets a reason, while the goods-list
 * query callback defaults to doing nothing.
 */
package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;

import java.util.List;

public interface HLPaymentListener {

   default void onQuerySuccess(List<GoodsInfo> list) {
   }

   void onPaySuccess(String goodsId);

   void onPayFailed(String errorReason);
}
