/*
 * Static entry point of the old SDK: each method looks up one ChannelInterfaceProxy and forwards
 * its arguments unchanged. The proxy comes from AbstractChannelInterfaceImpl.getCurrentSingleton
 * on first use and is then cached, so later calls share that instance. Results reach the game
 * through the callbacks given to setLoginCallback, exit, the PayParams form of pay,
 * getProductInfo, facebookShare and getRealNameAuth.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrevex.open.fastaccess.channel.bi.BiInterface;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;

import java.util.List;
import java.util.Map;

/**
 * 旧版SDK入口，静态方法交给渠道接口单例
 */
public class FastSdk {

	/**
	 * The cached proxy; it is assigned only inside the synchronized getter.
	 */
	private static ChannelInterfaceProxy channelInterface;

	/**
	 * Synchronized so that two threads on first use do not both fetch the singleton. A null result
	 * is not cached, so the lookup repeats on the next call, and forwarding to a null proxy throws
	 * NullPointerException.
	 */
	private synchronized static ChannelInterfaceProxy getChannelInterface() {
		if (null == channelInterface) {
			channelInterface = AbstractChannelInterfaceImpl.getCurrentSingleton();
		}
		return channelInterface;
	}

	public static void onCreate(Context context, InitCallback initCallback) {
		getChannelInterface().onCreate(context, initCallback);
	}

	/**
	 * login has no callback parameter of its own, so this is where the game supplies the
	 * LoginCallback for login results.
	 */
	public static void setLoginCallback(LoginCallback callback) {
		getChannelInterface().setLoginCallback(callback);
	}

	public static void login(Context context, Object param) {
		getChannelInterface().login(context, param);
	}

	public static void logout(Context context, Object param) {
		getChannelInterface().logout(context, param);
	}

	/**
	 * This exit takes its own ExitCallback, unlike the no-argument exit in ChannelInterface.
	 */
	public static void exit(Context context, Object param, ExitCallback exitCallback) {
		getChannelInterface().exit(context, param, exitCallback);
	}

	/**
	 * Old payment form without a result callback; the overload below carries a PayParams and a
	 * PayCallback.
	 */
	public static void pay(Context context, String itemName, Integer amount, String callbackInfo) {
		getChannelInterface().pay(context, itemName, amount, callbackInfo);
	}

	public static void pay(Context context, PayParams payParams, PayCallback payCallback) {
		getChannelInterface().pay(context, payParams, payCallback);
	}

	public static void getProductInfo(List<String> productIdList, ProductCallback callback) {
		getChannelInterface().getProductInfo(productIdList, callback);
	}

	public static BiInterface getBiInterface(Context context) {
		return getChannelInterface().getBiInterface(context);
	}

	public static void setUserExtData(Context context, Map<String, String> userExtData) {
		getChannelInterface().setUserExtData(context, userExtData);
	}

	public static void facebookShare(FacebookShareType shareType, String url, FacebookShareCallback callback) {
		getChannelInterface().facebookShare(shareType, url, callback);
	}

	public static void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack, boolean onSale) {
		getChannelInterface().getRealNameAuth(activity, callBack, onSale);
	}

	public static boolean hasFunctionCode(int funCode) {
		return getChannelInterface().hasFunctionCode(funCode);
	}

	/**
	 * The varargs arrive as an Object array, which is empty when only the code is given.
	 */
	public static void invokeSpecialFunction(int code, Object... objects) {
		getChannelInterface().invokeSpecialFunction(code, objects);
	}

	public static boolean hasAccountManage() {
		return getChannelInterface().hasAccountManage();
	}

	public static void accountManage(Context context, Object object) {
		getChannelInterface().accountManage(context, object);
	}

	public static ChannelInfo getChannelInfo() {
		return getChannelInterface().getChannelInfo();
	}

	/**
	 * Lifecycle forwarding runs from here to the end of the class; each method passes its
	 * arguments to the proxy method of the same name.
	 */
	public static void onStart(Context context) {
		getChannelInterface().onStart(context);
	}

	public static void onResume(Context context) {
		getChannelInterface().onResume(context);
	}

	public static void onPause(Context context) {
		getChannelInterface().onPause(context);
	}

	public static void onStop(Context context) {
		getChannelInterface().onStop(context);
	}

	public static void onRestart(Context context) {
		getChannelInterface().onRestart(context);
	}

	public static void onDestroy(Context context) {
		getChannelInterface().onDestroy(context);
	}

	public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		getChannelInterface().onActivityResult(context, requestCode, resultCode, data);
	}

	public static void onNewIntent(Intent intent) {
		getChannelInterface().onNewIntent(intent);
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		getChannelInterface().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
