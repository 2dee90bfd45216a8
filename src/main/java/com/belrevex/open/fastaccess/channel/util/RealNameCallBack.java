/*
 * Holds the adult status of the current user in one static field. queryAdult asks FastSdk for
 * real-name data and stores the adult flag when the query succeeds, and onLogout clears it.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.Activity;

import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;

/**
 * 登录后查询是否成年，登出时清除
 */
public class RealNameCallBack {
	/**
	 * Null means unknown: not yet queried, or cleared by logout. A failed or unsupported query
	 * leaves the previous value in place.
	 */
	private static Boolean adult;

	public static void queryAdult(Activity activity, final UserLoginResponse userLoginResponse, LoginCallback loginCallback) {
		FastSdk.getRealNameAuth(activity, new RealNameAuthCallBack() {
			@Override
			public void onSuccess(Boolean isAdult, Integer age, String realName) {
				// Written from the SDK callback; the value stays until the next success or logout.
				adult = isAdult;
				LogUtil.i("queryAdult uid:" + userLoginResponse.getUid() + ",adult:" + isAdult);
			}

			@Override
			public void onFail(String msg) {
				LogUtil.w("queryAdult fail:" + msg);
			}

			@Override
			public void notSupport() {
				LogUtil.i("queryAdult notSupport");
			}
		}, true);
	}

	public static void onLogout() {
		adult = null;
	}
}
