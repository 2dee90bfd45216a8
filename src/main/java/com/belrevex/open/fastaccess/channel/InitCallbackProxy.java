/*
 * The bookkeeping in onInitSuccess runs on the calling thread before the game's callback is queued
 * through runGlThread, so the flag and channel data are already set when the game sees success. A
 * failure only forwards its message.
 */
package com.belrevex.open.fastaccess.channel;

import android.content.Context;

/**
 * 初始化成功后标记渠道已初始化、记录渠道信息，再把结果交给游戏的回调
 */
public class InitCallbackProxy implements InitCallback {
	private final InitCallback actualImpl;
	private final AbstractChannelInterfaceImpl channelInterface;

	public InitCallbackProxy(Context context, InitCallback callback, AbstractChannelInterfaceImpl channelInterface) {
		this.actualImpl = callback;
		this.channelInterface = channelInterface;
	}

	@Override
	public void onInitSuccess(final String initResponse) {
		channelInterface.init = true;
		ChannelInfo channelInfo = channelInterface.getChannelInfo();
		// A null ChannelInfo leaves the value already in BuildPackageInfo in place instead of
		// clearing it.
		if (channelInfo != null) {
			AbstractChannelInterfaceImpl.buildPackageInfo.setChannelInfo(channelInfo);
		}
		// Passes the implementation and the stored init config response to the callback package's
		// LoginCallbackProxy.
		com.belrevex.open.fastaccess.channel.callback.LoginCallbackProxy.setContext(channelInterface,
				AbstractChannelInterfaceImpl.initConfigResponse);
		ChannelInterfaceProxy.runGlThread(new Runnable() {
			@Override
			public void run() {
				if (actualImpl != null) {
					actualImpl.onInitSuccess(initResponse);
				}
			}
		});
	}

	@Override
	public void onInitFail(final String errorDesc) {
		ChannelInterfaceProxy.runGlThread(new Runnable() {
			@Override
			public void run() {
				if (actualImpl != null) {
					actualImpl.onInitFail(errorDesc);
				}
			}
		});
	}
}
