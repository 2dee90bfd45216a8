// Stand-in for TapTap login. Signing in answers as when the user agrees in TapTap: the open id is made from the
// client id and a per-install value, the union id from the client token and that value, and the access token from
// the open id, the sign-in time and the client token. The account is kept until logout.
package com.taptap.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class TapTapLogin {
    private static TapTapAccount sAccount;

    public static TapTapAccount getCurrentTapAccount() {
        return sAccount;
    }

    public static void loginWithScopes(Activity activity, String[] scopes, final TapTapCallback<TapTapAccount> callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        TapTapSdkOptions options = TapTapSdk.getOptions();
        if (options == null) {
            handler.post(() -> callback.onFail(new TapTapException("TapTapSdk is not initialized")));
            return;
        }
        SharedPreferences sp = TapTapSdk.getContext().getSharedPreferences("taptap_sdk", Context.MODE_PRIVATE);
        String installId = sp.getString("install_id", null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            sp.edit().putString("install_id", installId).apply();
        }
        String openId = hash(options.clientId + ":" + installId);
        String kid = hash(openId + ":" + System.currentTimeMillis());
        final TapTapAccount account = new TapTapAccount(openId, hash(options.clientToken + ":" + installId),
                new AccessToken(kid, hash(kid + ":" + options.clientToken), scopes));
        sAccount = account;
        handler.post(() -> callback.onSuccess(account));
    }

    public static void logout() {
        sAccount = null;
    }

    private static String hash(String value) {
        return UUID.nameUUIDFromBytes(value.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
