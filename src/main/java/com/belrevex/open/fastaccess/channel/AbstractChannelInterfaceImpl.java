/*
 * Base class for channel implementations. getCurrentSingleton loads the implementation named in
 * CHANNEL_IMPL_CLASS_NAME by reflection, wraps it in ChannelInterfaceProxyUnion and caches the
 * wrapper. If loading fails, it wraps and caches a fallback implementation whose init reports the
 * failure through initCallback. Subclasses must supply init, login, logout and pay, while the
 * other hooks do nothing or return false, null, 0 or an empty map until overridden. Static fields
 * hold the login and init responses and the package info shared by every instance.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belrevex.access.open.fastaccess.channel.AbsActivityManager;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.callback.ThirdPayCallback;
import com.belrevex.open.fastaccess.channel.pojo.FaceBookShareData;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 渠道实现的基类；渠道实现按类名加载，外面包一层ChannelInterfaceProxyUnion
 */
public abstract class AbstractChannelInterfaceImpl {

	/**
	 * Must name a subclass with a public no-argument constructor; a missing class, a missing
	 * constructor or a failed cast all lead to the fallback.
	 */
	private static String CHANNEL_IMPL_CLASS_NAME = "com.belrevex.open.fastaccess.channel.impl.ConvertChannelImpl";

	/**
	 * 单例
	 */
	private static ChannelInterfaceProxy singleton;

	/**
	 * These static fields are shared by every instance in the process.
	 */
	public static UserLoginResponse userLoginResponse;
	public static String initConfigResponse;
	/**
	 * Set when this class loads, so it is there before EquipmentDataSender first reads it.
	 */
	public static BuildPackageInfo buildPackageInfo = new BuildPackageInfo();

	public InitCallback initCallback;
	public LoginCallback loginCallback;
	/**
	 * Uses the LoginCallback type from the callback package, which is a different type from the
	 * LoginCallback field above.
	 */
	public com.belrevex.open.fastaccess.channel.callback.LoginCallback loginCallback2;
	public PayCallback payCallback;
	public int loginPhase;
	public String classField;
	public long lastLoginTime;
	public Context currentContext;
	/**
	 * Bound to the main looper, so anything posted to it runs on the UI thread.
	 */
	public Handler commonHandler = new Handler(Looper.getMainLooper());
	public volatile boolean serverPayCallbackFlag;
	/**
	 * This is the nested ActivityManager class below, not android.app.ActivityManager.
	 */
	public ActivityManager manager;
	public Map<String, String> params;
	/**
	 * Volatile, so a change made on one thread is seen by isInit on another.
	 */
	volatile boolean init;
	private ServerPayCallback serverPayCallback;

	/**
	 * Synchronized so that only one wrapper is built; the fallback is cached too, so a failed load
	 * is not retried in this process.
	 */
	public static synchronized ChannelInterfaceProxy getCurrentSingleton() {
		if (singleton != null) {
			return singleton;
		}
		try {
			Class<?> channelImpClass = Class.forName(CHANNEL_IMPL_CLASS_NAME);
			Constructor constructor = channelImpClass.getConstructor();
			AbstractChannelInterfaceImpl temp = (AbstractChannelInterfaceImpl) constructor.newInstance();
			singleton = new ChannelInterfaceProxyUnion(temp);
		} catch (final Exception e) {
			LogUtil.e("AbstractChannelInterfaceImpl.getCurrentSingleton: " + e.getMessage());
			singleton = new ChannelInterfaceProxyUnion(new AbstractChannelInterfaceImpl() {
				@Override
				public void init(Context context) {
					// Reads initCallback only when init runs, so initCallback must be assigned
					// before then.
					initCallback.onInitFail("no channel implementation: " + e.getMessage());
				}

				@Override
				public void login(Context context, Object param, OnMaintenanceCallback callback) {
				}

				@Override
				public void logout(Context context, Object param) {
				}

				@Override
				public void pay(Context context, PayParams payParams, PayCallback payCallback) {
				}
			});
		}
		return singleton;
	}

	/**
	 * 启动渠道初始化，结果回调initCallback
	 */
	public abstract void init(Context context);

	public abstract void login(Context context, Object param, OnMaintenanceCallback callback);

	public abstract void logout(Context context, Object param);

	public abstract void pay(Context context, PayParams payParams, PayCallback payCallback);

	/**
	 * These two pay overloads do nothing unless a channel overrides them; only the PayParams form
	 * is required.
	 */
	public void pay(Context context, String itemName, int amount, String callbackInfo) {
	}

	public void pay(Context context, String userId, String itemName, int amount, String callbackInfo) {
	}

	public boolean isInit() {
		return init;
	}

	/**
	 * Counts the login steps; the last step's name becomes the reported classField.
	 */
	public void increaseLoginPhase(String phase) {
		// For example, increaseLoginPhase("a") followed by increaseLoginPhase("b") leaves
		// loginPhase at 2 and classField at "b".
		loginPhase++;
		classField = phase;
	}

	public void setCurrentContext(Context context) {
		currentContext = context;
	}

	public Context getCurrentContext() {
		return currentContext;
	}

	public void onCreate(Context context) {
	}

	public void applicationDestroy(Context context) {
	}

	public void exit(Context context, Object param, ExitCallback exitCallback) {
	}

	public void exit() {
	}

	public void accountManage(Context context, Object object) {
	}

	/**
	 * Like hasCommunity and hasCustomerService, this returns false by default, matching an
	 * accountManage that does nothing.
	 */
	public boolean hasAccountManage() {
		return false;
	}

	public void community(Context context, Object object) {
	}

	public boolean hasCommunity() {
		return false;
	}

	public void customerService(Context context) {
	}

	public boolean hasCustomerService() {
		return false;
	}

	public void switchAccount(Context context) {
	}

	public ServerPayCallback getServerPayCallback() {
		return serverPayCallback;
	}

	public void setServerPayCallback(ServerPayCallback serverPayCallback) {
		this.serverPayCallback = serverPayCallback;
	}

	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
	}

	public void onDestroy(Context context) {
	}

	public void onPause(Context context) {
	}

	public void onRestart(Context context) {
	}

	public void onResume(Context context) {
	}

	public void onStop(Context context) {
	}

	public void onStart(Context context) {
	}

	public void onConfigurationChanged(Context context, Configuration newConfig) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onBackPressed() {
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning false leaves the event unhandled by the channel.
		return false;
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		return false;
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	public void setUserExtData(Context context, Map<String, String> userExtData) {
	}

	public void sendBIData(Context context, String eventName, String bi, SendBICallback callback) {
	}

	public ChannelInfo getChannelInfo() {
		// The value comes from the shared static buildPackageInfo, so every instance reports the
		// same channel.
		return buildPackageInfo.getChannelInfo();
	}

	public ServerInfos getServerList(Context context, String language) {
		// Returns null by default, so callers must handle a channel that has no server list.
		return null;
	}

	public void getServerList(Context context, String language, GetServerListCallback callback) {
	}

	public boolean selectServer(Context context, String serverId) {
		return false;
	}

	public void selectServer(Context context, String serverId, SelectServerCallback callback) {
	}

	public int getBalance() {
		return 0;
	}

	/**
	 * Returns null by default rather than a version string.
	 */
	public String getSdkVersion() {
		return null;
	}

	/**
	 * Reads the application meta-data value for key, or null.
	 */
	public String getMetaDataConfig(Context context, String key) {
		try {
			// GET_META_DATA is needed, otherwise metaData is null.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(key);
			// Meta-data values may be numbers or booleans; toString turns an integer 100 into
			// "100".
			return value == null ? null : value.toString();
		} catch (Exception e) {
			// A missing package or any other failure is logged and returns null, the same result
			// as a missing key.
			LogUtil.w("getMetaDataConfig " + key, e);
			return null;
		}
	}

	public void setBindPhoneCallback(BindPhoneCallback callback) {
	}

	public Map<Integer, String> getSpecialFunctionCodes() {
		// Returns a fresh empty map on each call, so hasFunctionCode returns false for every code
		// unless this is overridden.
		return new HashMap<Integer, String>();
	}

	public boolean hasFunctionCode(int funCode) {
		return getSpecialFunctionCodes().containsKey(funCode);
	}

	public void invokeSpecialFunction(int code, Object... objects) {
	}

	public void getProductInfo(List<String> productIdList, ProductCallback callback) {
	}

	public void reportData(String type, TreeMap<String, String> param) {
	}

	public void facebookShare(FacebookShareType shareType, String url, FacebookShareCallback callback) {
	}

	public void facebookShare(FacebookShareType shareType, FaceBookShareData faceBookShareData, FacebookShareCallback callback) {
	}

	public void supportShortterm(ThirdPayCallback thirdPayCallback) {
	}

	public Map<String, String> getSupportLanguages(Activity activity) {
		return null;
	}

	public boolean switchLanguage(Activity activity, String languageKey) {
		return false;
	}

	/**
	 * A channel without a real-name query reports notSupport.
	 */
	public void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack, boolean onSale) {
		// callBack must not be null.
		callBack.notSupport();
	}

	/**
	 * 渠道记录的Activity；销毁时从接入层的Activity容器中移除
	 */
	public static class ActivityManager {
		/**
		 * Removal from the access layer's container is all this does; nothing is tracked here.
		 */
		public void removeActivity(Activity activity) {
			AbsActivityManager.getInstance().removeActivity(activity);
		}
	}
}
