/*
 * Old login callback with success, failure and logout events.
 */
package com.belrevex.open.fastaccess.channel;

/**
 * 旧版登录回调
 */
public interface LoginCallback {
	void onLoginSuccess(UserLoginResponse userLoginResponse);

	void onLoginFailed(String desc);

	void onLogout(Object... extras);
}
