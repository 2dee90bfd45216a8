/*
 * Wraps the TapTap SDK for sign-in. init reads the client id and token from server-side dynamic
 * values, and only when both are non-empty sets a static ready flag and starts the SDK. login and
 * logout check that flag first, so init must run before them. login reuses the current TapTap
 * account when there is one, otherwise opens the scoped login flow, and hands the listener a map
 * with accessToken and openId keys.
 */
package com.belrevex.access.account.tap;

import android.app.Activity;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessFetchMgr;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.util.HashMap;
import java.util.Map;

public class TAPLogin {

    /**
     * Shared by all three methods; it is set once credentials are found and never cleared.
     */
    private static boolean isInit = false;

    public static void init(Activity activity) {
        String clientID = AccessFetchMgr.fetchInstance().ServerDynamicVal("tapClientId");
        String clientToken = AccessFetchMgr.fetchInstance().ServerDynamicVal("tapClientToken");
        // If either credential is missing, isInit stays false, so later login calls fail through
        // the listener without touching the SDK.
        if (TextUtils.isEmpty(clientID) || TextUtils.isEmpty(clientToken)) {
            Logger.i("");
            return;
        }
        Logger.i("tap version = 4.5.0, clientId:" + clientID);
        // The flag is raised before TapTapSdk.init runs, so it records that credentials were
        // present, not that the SDK finished starting.
        isInit = true;
        TapTapSdkOptions options = new TapTapSdkOptions(clientID, clientToken, 0);
        options.setEnableLog(false);
        TapTapSdk.init(activity, options);
    }

    public static void login(Activity activity, TAPLoginInterface listener) {
        if (!isInit) {
            Logger.i("tap init failed, please check tap params");
            listener.onLoginFailed("login failed");
            return;
        }
        // A non-null current account skips the interactive flow, and the listener is answered
        // synchronously.
        TapTapAccount account = TapTapLogin.getCurrentTapAccount();
        if (account == null) {
            TapTapLogin.loginWithScopes(activity, new String[]{
                "public_profile",
                "basic_info"
            }, new TapTapCallback<TapTapAccount>() {
                @Override
                public void onSuccess(TapTapAccount t) {
                    // Here the map holds the AccessToken object itself, with the union id under
                    // openId.
                    AccessToken tokenData = t.getAccessToken();
                    Map<String, Object> params = new HashMap<>();
                    params.put("accessToken", tokenData);
                    params.put("openId", t.getUnionId());
                    Logger.i("返回值：" + params);
                    listener.onLoginSuccess(params);
                }

                @Override
                public void onFail(TapTapException exception) {
                    listener.onLoginFailed(exception.getMessage());
                }

                @Override
                public void onCancel() {
                    listener.onLoginFailed("login cancel");
                }
            });
        } else {
            // The cached branch serialises the token to a JSON string and uses the open id, so the
            // value types differ from the fresh-login branch.
            String accessToken = JSON.toJSONString(account.getAccessToken());
            String openId = account.getOpenId();
            Map<String, Object> params = new HashMap<>();
            params.put("accessToken", accessToken);
            params.put("openId", openId);
            listener.onLoginSuccess(params);
        }
    }

    public static void logout() {
        // The SDK was never started without credentials, so there is nothing to log out of.
        if (!isInit) {
            return;
        }
        TapTapLogin.logout();
    }
}
