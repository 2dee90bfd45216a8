/*
 * Runs a QQ sign-in through the Tencent SDK and reports the outcome to a QQLoginInterface supplied
 * by the caller. login keeps the activity, the callback and a new Tencent instance in static
 * fields, then starts the SDK login with loginListener. The host activity must pass its results to
 * onActivityResult so that the SDK can deliver them to that listener. On completion, the token and
 * openid from the response are set on the Tencent instance, and updateInfo fetches the user
 * profile. The caller then gets a map of nickname, openId, token and extendInfo, or a failure
 * message on cancel or error.
 */
package com.belrevex.access.account.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.belrevex.access.open.fastaccess.utils.Logger;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLogin {


	/**
	 * Each login call overwrites these fields, so only one sign-in is tracked at a time;
	 * updateInfo uses mActivity to build the profile request.
	 */
	private static Activity mActivity;
	private static Tencent mTencent;

	/**
	 * Both listeners dereference this field without a null check, so login must have run before
	 * any result is forwarded to onActivityResult.
	 */
	static QQLoginInterface mQQLoginInterface ;


	public static void login(Activity activity,String appid,QQLoginInterface qqLoginInterface) {
		// Tells the SDK that the user has granted permission, and it is set before createInstance
		// is called.
		Tencent.setIsPermissionGranted(true);
		mQQLoginInterface=qqLoginInterface;
		mActivity = activity;
		// The provider authority is the package name plus .fileprovider, so com.example.game
		// becomes com.example.game.fileprovider.
		mTencent = Tencent.createInstance(appid, activity,activity.getApplicationContext().getPackageName() + ".fileprovider");
		if (mTencent.isSessionValid() == false) {
			Map<String, Object> params = new HashMap<String, Object>();
			// Only the exact SENSOR_LANDSCAPE request adds the restore-landscape key; other
			// landscape values such as SCREEN_ORIENTATION_LANDSCAPE do not.
			if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
				params.put(Constants.KEY_RESTORE_LANDSCAPE, true);
			}
			params.put(Constants.KEY_SCOPE, "all");
			// Requests the all scope and turns off QR-code login for this attempt.
			params.put(Constants.KEY_QRCODE, false);
			Logger.i("QQ发起登录");

			mTencent.login(activity, loginListener, params);
		}else {
			// 已有会话时先登出，再重新发起登录
			logout(activity);
			QQLogin.login(activity,appid,qqLoginInterface);
		}
	}



	/**
	 * Call this from the host activity's onActivityResult. Only the login and app-bar request
	 * codes reach loginListener, and other codes are ignored.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Logger.i(""+ requestCode + " resultCode=" + resultCode);
		if (requestCode == Constants.REQUEST_LOGIN ||
				requestCode == Constants.REQUEST_APPBAR) {
			Tencent.onActivityResultData(requestCode, resultCode, intent, loginListener);
		}
	}

	public static void logout(Context context) {
		if (mTencent != null) {
			mTencent.logout(context);
		}
	}

	/**
	 * One listener serves both the login call and results routed through onActivityResult.
	 * Completion stores the credentials and then requests the profile, cancel and error report
	 * failure, and a warning is only logged, so the caller hears nothing about it.
	 */
	private static DefaultUiListener loginListener = new DefaultUiListener() {
		@Override
		public void onComplete(Object response) {
			super.onComplete(response);
			Logger.i("登录完成");
			initOpenidAndToken((JSONObject) response);
			updateInfo();
		}

		@Override
		public void onCancel() {
			super.onCancel();
			Logger.i("QQ登录 onCancel");
			mQQLoginInterface.onLoginFailed("QQ取消登录");
		}

		@Override
		public void onError(UiError uiError) {
			super.onError(uiError);
			Logger.i("QQ登录 uiError");
			mQQLoginInterface.onLoginFailed(uiError.toString());
		}

		@Override
		public void onWarning(int i) {
			super.onWarning(i);
			Logger.i("QQ登录 onWarning");
		}

	};

	/**
	 * getString throws if any of the three keys is missing. The catch only prints the exception,
	 * so no token is set, and the session check in updateInfo then decides whether the profile
	 * request goes out.
	 */
	private static void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString(Constants.PARAM_ACCESS_TOKEN);
			String expires = jsonObject.getString(Constants.PARAM_EXPIRES_IN);
			String openId = jsonObject.getString(Constants.PARAM_OPEN_ID);
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the session is not valid, nothing at all is reported to mQQLoginInterface.
	 */
	private static void updateInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {


			DefaultUiListener listener = new DefaultUiListener() {

				@Override
				public void onComplete(final Object response) {
					super.onComplete(response);
					try {
						JSONObject json = (JSONObject) response;
						if (json == null) {
							Logger.i("返回为空登录失败" + response);
							return;
						}
						 Logger.i("QQ登录回调:"+json.toString());
						// openId and token are read from the Tencent instance filled by
						// initOpenidAndToken, not from the profile response.
						final String uid = mTencent.getOpenId();
						final String token = mTencent.getAccessToken();

						// A missing nickname becomes an empty string rather than an error.
						String nickname=json.has("nickname")?json.getString("nickname"):"";

						// extendInfo is this object serialized, for example
						// {"openId":"x","token":"y"}; putOpt leaves out null values.
						JSONObject jsonObject = new JSONObject();
						jsonObject.putOpt("openId", uid);
						jsonObject.putOpt("token", token);
						Map<String, Object> params = new HashMap<>();
						params.put("nickname", nickname);
						params.put("extendInfo",jsonObject.toString());
						params.put("openId", uid);
						params.put("token", token);
						mQQLoginInterface.onLoginSuccess(params);
					} catch (JSONException e) {
						Logger.e("QQ登录异常:"+e.getMessage());
						mQQLoginInterface.onLoginFailed(e.getMessage());
					}
				}

				@Override
				public void onError(UiError e) {
					super.onError(e);
					Logger.e("QQ登录错误:"+e.toString());
					mQQLoginInterface.onLoginFailed(e.toString());
				}

				@Override
				public void onCancel() {
					super.onCancel();
					Logger.e("QQ取消登录");
					mQQLoginInterface.onLoginFailed("QQ取消登录");
				}
			};
			// The request uses the stored activity and the QQToken that holds the credentials set
			// earlier.
			UserInfo info = new UserInfo(mActivity, mTencent.getQQToken());
			info.getUserInfo(listener);

		}
	}
}
