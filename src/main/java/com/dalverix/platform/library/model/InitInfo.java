/*
 * Mutable holder for channel id, game id, channel name and UI style, filled through setters.
 * toString prints all four fields for logging.
 */
package com.dalverix.platform.library.model;

/**
 * 初始化成功后核心回传的渠道信息
 */
public class InitInfo {
    private int channelId;
    private int gameId;
    private String channel;
    //界面风格
    private String uiType;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes; a null field prints as 'null'.
        return "InitInfo{" +
                "channelId=" + channelId +
                ", gameId=" + gameId +
                ", channel='" + channel + '\'' +
                ", uiType='" + uiType + '\'' +
                '}';
    }
}
