/*
 * Read-only record of an account-service login. It holds the numeric uid, the channel's own user
 * id, the access token and the channel name, and offers getters only.
 */
package com.belrevex.access.account.model;

/**
 * 账户服务的登录结果
 */
public class HLLoginResult {
    private long uid;
    //渠道用户ID
    private String channelUid;
    private String accessToken;
    private String channel;

    public long getUid() {
        return uid;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getChannel() {
        return channel;
    }
}
