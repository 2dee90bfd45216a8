// Stand-in for the QQ open SDK's user-info request: answers with the signed-in user's profile, whose nickname is
// made from the session's openid, or with an error when the token holds no session.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(final IUiListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(mToken.getAccessToken()) || TextUtils.isEmpty(mToken.getOpenId())) {
            final UiError error = new UiError();
            error.errorMessage = "not signed in";
            handler.post(() -> listener.onError(error));
            return;
        }
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("nickname", "QQ" + mToken.getOpenId().substring(0, 6));
        } catch (JSONException ignored) {
        }
        handler.post(() -> listener.onComplete(response));
    }
}
