/*
 * Callbacks for a channel account: login success with the channel user id and token, login
 * failure, and logout with any arguments.
 */
package com.belrevex.access.open.fastaccess.channel.interf;

import java.util.Map;

/**
 * 渠道账号的回调，optInfo 可以为 null
 */
public interface ChannelAccountListener {
    void onLoginSuccess(String channelUid, String token, Map<String, String> optInfo);

    void onLoginFailed(String msg);

    void onLogout(Object... args);
}
