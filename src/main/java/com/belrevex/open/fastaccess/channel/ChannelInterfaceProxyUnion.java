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

	/**
	 * Login results also come without an SDKLogin (the access FastSdk.login called directly), so the game's
	 * callback is handed to ConvertMaker as soon as it is set.
	 */
	@Override
	public void setLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback callback) {
		super.setLoginCallback(callback);
		ConvertMaker.getInstance().registerLoginCallback(actualImpl.loginCallback2);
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
