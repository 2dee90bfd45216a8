/*
 * Mutable holder for the logged-in user: numeric uid, channel user id, access token, channel and
 * server area. Setters store values unchecked, and toString prints every field except the token.
 */
package com.dalverix.platform.library.model;

/**
 * 登录成功后核心回传的用户信息
 */
public class UserInfo {
    private long uid;
    //渠道用户ID
    private String channelUid;
    /**
     * The one field that toString leaves out.
     */
    private String accessToken;
    private String channel;
    //服务区域
    private String serverArea;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getServerArea() {
        return serverArea;
    }

    public void setServerArea(String serverArea) {
        this.serverArea = serverArea;
    }

    @Override
    public String toString() {
        // Text fields are single-quoted, so a null shows as 'null'.
        return "UserInfo{" +
                "uid=" + uid +
                ", channelUid='" + channelUid + '\'' +
                ", channel='" + channel + '\'' +
                ", serverArea='" + serverArea + '\'' +
                '}';
    }
}
