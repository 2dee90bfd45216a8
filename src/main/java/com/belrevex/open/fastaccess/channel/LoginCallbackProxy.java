/*
 * The response is stored synchronously before the game's callback is queued, so code that reads
 * AbstractChannelInterfaceImpl.userLoginResponse afterwards sees it. Failures and logouts are only
 * forwarded.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * 旧版登录回调的代理；登录成功时记录登录结果
 */
public class LoginCallbackProxy implements LoginCallback {
	private final LoginCallback actualImpl;

	public LoginCallbackProxy(LoginCallback callback) {
		this.actualImpl = callback;
	}

	@Override
	public void onLoginSuccess(final UserLoginResponse userLoginResponse) {
		// A null response does not clear the stored one, so the previous login stays recorded, yet
		// the null is still passed on to the game.
		if (userLoginResponse != null) {
			AbstractChannelInterfaceImpl.userLoginResponse = userLoginResponse;
		}
		ChannelInterfaceProxy.runGlThread(new Runnable() {
			@Override
			public void run() {
				if (actualImpl != null) {
					actualImpl.onLoginSuccess(userLoginResponse);
				}
			}
		});
	}

	@Override
	public void onLoginFailed(final String desc) {
		ChannelInterfaceProxy.runGlThread(new Runnable() {
			@Override
			public void run() {
				if (actualImpl != null) {
					actualImpl.onLoginFailed(desc);
				}
			}
		});
	}

	@Override
	public void onLogout(final Object... extras) {
		ChannelInterfaceProxy.runGlThread(new Runnable() {
			@Override
			public void run() {
				if (actualImpl != null) {
					actualImpl.onLogout(extras);
				}
			}
		});
	}
}
