// Stand-in for the absent native platform core (its channel SDK login entry): validates the channel's uid and token
// as the account server would and logs the user in through the same steps as the other logins.
package com.dalverix.platform.library.service;

import android.util.Log;

import java.util.Map;

public class ChannelNative {

    public static void ChannelValidate(String uid, String token) {
        AuthorizationNative.channelLogin(uid, token);
    }

    public static void ChannelValidate(String uid, String token, Map<String, String> attach) {
        AuthorizationNative.channelLogin(uid, token);
    }

    public static void StartChannelAuth() {
        Log.i(ConfigNative.TAG, "channel auth started");
    }

    public static void ChannelAuthEnd(Boolean success, String msg) {
        Log.i(ConfigNative.TAG, "channel auth end " + success + " " + msg);
    }
}
