/*
 * Receives payment notifications from the core payment library for one activity and turns them
 * into UI work or listener calls. An attached order builds a summary of the role, zone and amount
 * and shows a confirmation dialog. Success and failure post tasks that notify
 * FastSdk.hlPaymentListener. A goods list is converted to GoodsInfo objects for the same listener.
 * Dialog and result work goes through runOnUiThread, so it runs on the activity's main thread
 * whichever thread delivers the notification.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.dalverix.platform.library.model.GoodsItem;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class PayCallback implements CorePayNotify {
	final ChannelInterfaceProxyDefault outer;
	final Activity activity;

	PayCallback(ChannelInterfaceProxyDefault proxy, Activity activity) {
		outer = proxy;
		this.activity = activity;
	}

	@Override
	public void CheckOk(List<PayType> list, PayInfo info) {
		// 支付检查无误后，需要发起支付
		Logger.i("checkOk:" + JSON.toJSONString(list));
	}

	@Override
	public void AttachmentSuccess(PayType payType, OrderInfo orderInfo) {
		Logger.i("AttachmentSuccess:" + orderInfo.toString());

		// 弹框
		String title = TextUtils.equals("true", orderInfo.getOptInfo().get("sandbox")) ? "沙箱环境" : "正式环境";
		StringBuffer content = new StringBuffer();
		content.append("\n");
		content.append("角色ID：").append(orderInfo.getOptInfo().get("roleId")).append(", ");
		content.append("角色名称：").append(orderInfo.getOptInfo().get("roleName")).append("\n");
		content.append("角色等级：").append(orderInfo.getOptInfo().get("roleLevel")).append(", ");
		content.append("区服ID：").append(orderInfo.getOptInfo().get("zoneId")).append("\n");
		content.append("大区ID：").append(orderInfo.getOptInfo().get("serverId")).append(", ");
		// The amount comes from the owning proxy's field, not from orderInfo.
		content.append("充值金额：").append(outer.amount);

		activity.runOnUiThread(new ShowDialogTask(this, title, content.toString()));
	}

	@Override
	public void PaySuccess() {
		// 充值成功
		activity.runOnUiThread(new PaySuccessTask(this));
	}

	@Override
	public void PayFailed() {
		// 充值失败
		activity.runOnUiThread(new PayFailedTask(this));
	}

	@Override
	public void GoodsList(List<GoodsItem> list) {
		// 返回物品信息
		List<GoodsInfo> goodsInfos = new ArrayList<>();
		for (GoodsItem goodsItem : list) {
			GoodsInfo goodsInfo = new GoodsInfo();
			goodsInfo.setItemPrice(goodsItem.getItemPrice());
			goodsInfo.setItemId(goodsItem.getItemId());
			goodsInfo.setItemName(goodsItem.getItemName());
			goodsInfo.setShowTag(goodsItem.getShowTag());
			goodsInfo.setItemCount(goodsItem.getItemCount());
			goodsInfos.add(goodsInfo);
		}
		FastSdk.hlPaymentListener.onQuerySuccess(goodsInfos);
	}
}
