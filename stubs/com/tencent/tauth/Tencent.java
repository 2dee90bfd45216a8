// Stand-in for the QQ open SDK's entry class. Sign-in answers as when the user agrees in QQ: the openid is made
// from the app id and a per-install value, the access token from the openid and the sign-in time. Sharing answers
// as a finished share.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final String EXPIRES_IN = "7776000";
    private static Tencent sInstance;

    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;
    private long mExpiresAt;

    private Tencent(String appId) {
        mAppId = appId;
    }

    // The user's consent to the SDK's privacy terms; this stand-in collects nothing, so there is nothing to gate.
    public static void setIsPermissionGranted(boolean granted) {
    }

    public static synchronized Tencent createInstance(String appId, Context context, String authorities) {
        if (sInstance == null || !TextUtils.equals(sInstance.mAppId, appId)) {
            sInstance = new Tencent(appId);
        }
        return sInstance;
    }

    // Results are handed to the listener at once, so no activity result is pending here.
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void login(Activity activity, final IUiListener listener, Map<String, Object> params) {
        SharedPreferences sp = activity.getSharedPreferences("qq_open_sdk", Context.MODE_PRIVATE);
        String installId = sp.getString("install_id", null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            sp.edit().putString("install_id", installId).apply();
        }
        String openId = hash(mAppId + ":" + installId);
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put(Constants.PARAM_OPEN_ID, openId);
            response.put(Constants.PARAM_ACCESS_TOKEN, hash(openId + ":" + System.currentTimeMillis()));
            response.put(Constants.PARAM_EXPIRES_IN, EXPIRES_IN);
        } catch (JSONException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mAccessToken) && !TextUtils.isEmpty(mOpenId)
                && System.currentTimeMillis() < mExpiresAt;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public QQToken getQQToken() {
        return new QQToken(mOpenId, mAccessToken);
    }

    public void logout(Context context) {
        mOpenId = null;
        mAccessToken = null;
        mExpiresAt = 0;
    }

    private static String hash(String value) {
        return UUID.nameUUIDFromBytes(value.getBytes(StandardCharsets.UTF_8)).toString()
                .replace("-", "").toUpperCase(Locale.ROOT);
    }
}
