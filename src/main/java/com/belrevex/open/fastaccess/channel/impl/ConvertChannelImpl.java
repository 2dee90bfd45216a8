/*
 * Before each operation that expects a result calls the access layer, it registers the old-style
 * callback with the shared ConvertMaker, so the result has a destination when it arrives. Payment
 * parameters are copied field by field into the access PayParams, and BI strings become a property
 * map. Account management goes straight to HLAccountSDK. Lifecycle and init calls cast the context
 * to Activity, so passing any other Context throws ClassCastException.
 */
package com.belrevex.open.fastaccess.channel.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.belrevex.access.account.common.HLAccountSDK;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.ChannelInfo;
import com.belrevex.open.fastaccess.channel.ConvertMaker;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.OnMaintenanceCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧版渠道实现：每个调用交给接入层FastSdk，结果经ConvertMaker回到旧版回调
 */
public class ConvertChannelImpl extends AbstractChannelInterfaceImpl {

	/**
	 * Created with the implementation, so the access listeners are in place before the first access call.
	 */
	private final ConvertMaker convertMaker = ConvertMaker.getInstance();

	@Override
	public void init(Context context) {
		// initCallback is inherited. It is registered before onCreate, so the access init result
		// can reach it.
		convertMaker.registerInitCallback(initCallback);
		FastSdk.onCreate((Activity) context);
	}

	@Override
	public void login(Context context, Object param, OnMaintenanceCallback callback) {
		// Login results come back through loginCallback2, which is registered before the access
		// login starts.
		convertMaker.registerLoginCallback(loginCallback2);
		FastSdk.login();
	}

	@Override
	public void logout(Context context, Object param) {
		FastSdk.logout();
	}

	@Override
	public void exit(Context context, Object param, ExitCallback exitCallback) {
		// The game's ExitCallback is registered before the access exit, so its exit outcome can be
		// delivered.
		convertMaker.registerExitCallback(exitCallback);
		FastSdk.exit();
	}

	@Override
	public void exit() {
		// No ExitCallback is registered here, unlike the three-argument exit above.
		FastSdk.exit();
	}

	@Override
	public void pay(Context context, PayParams payParams, PayCallback payCallback) {
		convertMaker.registerPayCallback(payCallback);
		// Five values are copied into the access request. Currency comes from the extend param
		// keyed "currency" and is null when the game did not add it. Example: itemId "gem_100",
		// amount 600 and extend currency "USD" give an access request with those same three
		// values.
		com.belrevex.access.open.fastaccess.channel.request.PayParams params = new com.belrevex.access.open.fastaccess.channel.request.PayParams();
		params.setItemId(payParams.getItemId());
		params.setItemName(payParams.getItemName());
		params.setAmount(payParams.getAmount());
		params.setCallbackInfo(payParams.getCallbackInfo());
		params.setCurrency(payParams.getExtendParam("currency"));
		FastSdk.pay(params);
	}

	@Override
	public void getProductInfo(List<String> productIdList, ProductCallback callback) {
		// The callback is registered first, and the access query takes no arguments.
		convertMaker.registerProductCallback(callback);
		FastSdk.queryGoodsInfo();
	}

	/**
	 * report removes the keys it reads, so it gets a copy and the caller's map stays whole.
	 */
	@Override
	public void setUserExtData(Context context, Map<String, String> userExtData) {
		// A null map throws NullPointerException from the HashMap copy constructor before report
		// is reached.
		convertMaker.report(new HashMap<String, String>(userExtData));
	}

	@Override
	public void sendBIData(Context context, String eventName, String bi, SendBICallback callback) {
		// the analytics reporter adds its common attributes to this map, so it must be mutable
		Map<String, Object> properties = JSON.isValidObject(bi) ? JSON.parseObject(bi)
				: new HashMap<String, Object>(Collections.singletonMap("data", bi));
		// Example: bi {"level":5} yields a map with level 5, while bi "level5", which is not a
		// JSON object, yields {data=level5}.
		FastSdk.gameDataReport(eventName, properties);
	}

	@Override
	public void facebookShare(FacebookShareType shareType, String url, FacebookShareCallback callback) {
		convertMaker.registerShareCallback(callback);
		// Only the URL goes into ShareParams, and the share is sent as ShareType.FACEBOOK with
		// null as the second argument.
		ShareParams params = new ShareParams();
		params.setShareUrl(url);
		convertMaker.share(ShareType.FACEBOOK, null, params);
	}

	@Override
	public boolean hasAccountManage() {
		// Always true for this implementation; accountManage opens the HLAccountSDK manager.
		return true;
	}

	@Override
	public void accountManage(Context context, Object object) {
		HLAccountSDK.getInstance().manager((Activity) context);
	}

	@Override
	public ChannelInfo getChannelInfo() {
		// Returns ConvertMaker's current field value, which InitCallbackProxy.onInitSuccess copies
		// into BuildPackageInfo when it is not null.
		return convertMaker.mChannelInfo;
	}

	@Override
	public void onStart(Context context) {
		// From here down, each lifecycle call passes the cast Activity, or its raw arguments, to
		// the access FastSdk method of the same name.
		FastSdk.onStart((Activity) context);
	}

	@Override
	public void onResume(Context context) {
		FastSdk.onResume((Activity) context);
	}

	@Override
	public void onPause(Context context) {
		FastSdk.onPause((Activity) context);
	}

	@Override
	public void onStop(Context context) {
		FastSdk.onStop((Activity) context);
	}

	@Override
	public void onRestart(Context context) {
		FastSdk.onRestart((Activity) context);
	}

	@Override
	public void onDestroy(Context context) {
		FastSdk.onDestroy((Activity) context);
	}

	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		FastSdk.onActivityResult((Activity) context, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		FastSdk.onNewIntent(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		FastSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
