/*
 * Login callback with the same three events as the old LoginCallback, declared in a different
 * order. The channel interfaces take this type in setLoginCallback.
 */
package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

public interface LoginCallback {
	void onLoginFailed(String desc);

	void onLoginSuccess(UserLoginResponse userLoginResponse);

	void onLogout(Object... extras);
}
