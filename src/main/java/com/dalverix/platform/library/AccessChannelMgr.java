/*
 * Forwards channel login and channel auth start and end calls to ChannelNative through one lazily
 * created shared instance. Login calls turn values that StringUtil.isNullOrEmpty flags into null
 * and hand the native validation to ThreadUtil.TaskThreadExecute. The auth start and end calls
 * invoke native directly on the caller's thread.
 */
package com.dalverix.platform.library;

import com.dalverix.platform.library.service.ChannelNative;
import com.dalverix.platform.library.util.MapUtil;
import com.dalverix.platform.library.util.StringUtil;
import com.dalverix.platform.library.util.ThreadUtil;

import java.util.Map;

public class AccessChannelMgr extends BaseManager {
    private static AccessChannelMgr instance;

    private AccessChannelMgr() {
    }

    public static AccessChannelMgr channelInstance() {
        if (instance == null) {
            instance = new AccessChannelMgr();
        }

        return instance;
    }

    public void ChannelLogin(String uname, String token) {
        uname = StringUtil.isNullOrEmpty(uname) ? null : uname;
        token = StringUtil.isNullOrEmpty(token) ? null : token;
        // These copies are needed because the parameters were reassigned above, and a lambda may
        // only capture effectively final locals.
        final String finalUserName = uname;
        final String finalToken = token;
        ThreadUtil.TaskThreadExecute(() -> ChannelNative.ChannelValidate(finalUserName, finalToken));
    }

    public void ChannelLogin(String uid, String token, Map<String, String> attachMap) {
        uid = StringUtil.isNullOrEmpty(uid) ? null : uid;
        token = StringUtil.isNullOrEmpty(token) ? null : token;
        final String finalUid = uid;
        final String finalToken = token;
        ThreadUtil.TaskThreadExecute(() -> ChannelNative.ChannelValidate(finalUid, finalToken, MapUtil.filterEmpty(attachMap)));
    }

    public void StartChannelAuth() {
        ChannelNative.StartChannelAuth();
    }

    /**
     * A null or empty message is replaced by "OK"; isSuccess is passed through as given.
     */
    public void EndChannelAuth(Boolean isSuccess, String msg) {
        msg = StringUtil.isNullOrEmpty(msg) ? "OK" : msg;
        ChannelNative.ChannelAuthEnd(isSuccess, msg);
    }
}
