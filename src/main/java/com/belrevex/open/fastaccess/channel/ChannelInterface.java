/*
 * Contract an old-style channel implements: initialization, login, logout, account switching, exit
 * and payment. The game also forwards Activity lifecycle, intent, key, touch, back-press and
 * permission events through it.
 */
package com.belrevex.open.fastaccess.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Map;

/**
 * 旧版渠道接口
 */
public interface ChannelInterface {

	void applicationInit(Context context);

	/**
	 * This overload also takes the init and pay callbacks; the single-argument form above takes
	 * neither.
	 */
	void applicationInit(Context context, InitCallback initCallback, PayCallback payCallback);

	void onCreate(Context context, InitCallback initCallback);

	/**
	 * Takes the LoginCallback from the callback package, not the one in this package, although
	 * both declare the same three events.
	 */
	void setLoginCallback(com.belrevex.open.fastaccess.channel.callback.LoginCallback callback);

	void login(Context context, Object param);

	void logout(Context context, Object param);

	void exit();

	void switchAccount(Context context);

	/**
	 * Old payment form with item name, amount and callback info; no result callback is passed.
	 */
	void pay(Context context, String itemName, Integer amount, String callbackInfo);

	void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

	void onCreate(Context context);

	void onDestroy(Context context);

	void onPause(Context context);

	void onRestart(Context context);

	void onResume(Context context);

	void onStop(Context context);

	void onStart(Context context);

	void onConfigurationChanged(Context context, Configuration newConfig);

	void setUserExtData(Context context, Map<String, String> userExtData);

	void onNewIntent(Intent intent);

	void onSaveInstanceState(Bundle outState);

	void onBackPressed();

	boolean dispatchKeyEvent(KeyEvent event);

	boolean dispatchTouchEvent(MotionEvent event);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
