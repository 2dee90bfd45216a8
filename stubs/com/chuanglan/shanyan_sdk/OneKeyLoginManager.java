// Stand-in for the Shanyan one-key (carrier) login SDK. The phone number is the device's own line number from
// TelephonyManager; getPhoneInfo shows it masked, and loginAuth hands it on in the login token (Base64 of
// "appId:number:timeMillis"), as the carrier's answer that the platform core exchanges for the number. Without an
// app id or a line number it answers with failure codes.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {
    private static final int SUCCESS = 1022;
    private static final int LOGIN_SUCCESS = 1000;
    private static final int FAILED = 1023;
    private static OneKeyLoginManager sInstance;

    private boolean mDebug;
    private Context mContext;
    private String mAppId;
    private String mNumber;

    public static synchronized OneKeyLoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new OneKeyLoginManager();
        }
        return sInstance;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    // The number is read from the device at once, so there is no pre-login to time out.
    public void setTimeOutForPreLogin(int seconds) {
    }

    public void init(Context context, String appId, InitListener listener) {
        mContext = context;
        mAppId = appId;
        if (TextUtils.isEmpty(appId)) {
            listener.getInitStatus(FAILED, result(FAILED, "message", "appId is empty"));
        } else {
            listener.getInitStatus(SUCCESS, result(SUCCESS, "message", "init success"));
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        mNumber = null;
        String message = "no line number on this device";
        if (mContext == null || TextUtils.isEmpty(mAppId)) {
            message = "not initialized";
        } else {
            try {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                String line = tm == null ? null : tm.getLine1Number();
                if (!TextUtils.isEmpty(line)) {
                    String number = line.replaceAll("[^0-9]", "");
                    if (number.length() == 13 && number.startsWith("86")) {
                        number = number.substring(2);
                    }
                    mNumber = TextUtils.isEmpty(number) ? null : number;
                }
            } catch (SecurityException e) {
                message = "no permission to read the line number";
            }
        }
        if (mNumber == null) {
            listener.getPhoneInfoStatus(FAILED, result(FAILED, "message", message));
            return;
        }
        String masked = mNumber.length() > 7
                ? mNumber.substring(0, 3) + "****" + mNumber.substring(mNumber.length() - 4) : mNumber;
        listener.getPhoneInfoStatus(SUCCESS, result(SUCCESS, "number", masked));
    }

    public void loginAuth(LoginAuthListener listener) {
        if (mNumber == null) {
            listener.getLoginTokenStatus(FAILED, result(FAILED, "message", "no phone number to log in with"));
            return;
        }
        String raw = mAppId + ":" + mNumber + ":" + System.currentTimeMillis();
        String token = Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        listener.getLoginTokenStatus(LOGIN_SUCCESS, result(LOGIN_SUCCESS, "token", token));
    }

    private String result(int code, String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        if (mDebug) {
            Log.d("OneKeyLoginManager", code + " " + json);
        }
        return json.toString();
    }
}
