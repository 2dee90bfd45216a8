package com.belrevex.open.fastaccess.channel;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

/**
 * ChannelInterfaceProxy的实现，把初始化和BI数据交给渠道实现
 */
public class ChannelInterfaceProxyUnion extends ChannelInterfaceProxy {

	public ChannelInterfaceProxyUnion(AbstractChannelInterfaceImpl actualImpl) {
		super(actualImpl);
	}

	@Override
	void sendBIData(Context context, String eventName, String bi, SendBICallback callback) {
		LogUtil.d("sendBIData " + eventName);
		actualImpl.sendBIData(context, eventName, bi, callback);
	}

	@Override
	protected void checkNetworkAndInit(Context context) {
		LogUtil.d("checkNetworkAndInit");
		actualImpl.init(context);
	}
}
