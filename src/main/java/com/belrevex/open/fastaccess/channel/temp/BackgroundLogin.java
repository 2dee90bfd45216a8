/*
 * Mutable holder for one deferred login request: a pending flag, the Context, an untyped parameter
 * and the maintenance callback, each set and read independently. reset puts every field back to
 * false or null. This releases the held Context and callback and leaves the holder ready for the
 * next request.
 */
package com.belrevex.open.fastaccess.channel.temp;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.OnMaintenanceCallback;

/**
 * 后台时发起的登录，回到前台后补发
 */
public class BackgroundLogin {
	/**
	 * False by default, and false again after reset.
	 */
	private boolean backgroundLogin;
	private Context context;
	private Object param;
	private OnMaintenanceCallback onMaintenanceCallback;

	public boolean isBackgroundLogin() {
		return backgroundLogin;
	}

	public void setBackgroundLogin(boolean backgroundLogin) {
		this.backgroundLogin = backgroundLogin;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Object getParam() {
		return param;
	}

	public void setParam(Object param) {
		this.param = param;
	}

	public OnMaintenanceCallback getOnMaintenanceCallback() {
		return onMaintenanceCallback;
	}

	public void setOnMaintenanceCallback(OnMaintenanceCallback onMaintenanceCallback) {
		this.onMaintenanceCallback = onMaintenanceCallback;
	}

	/**
	 * All four fields are cleared together, so a later read never mixes old and new request data.
	 */
	public void reset() {
		backgroundLogin = false;
		context = null;
		param = null;
		onMaintenanceCallback = null;
	}
}
