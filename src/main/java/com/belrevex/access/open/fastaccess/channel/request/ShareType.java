/*
 * Share targets, each tied to a fixed name that getDesc returns. ChildType is a nested enum with
 * no constants.
 */
package com.belrevex.access.open.fastaccess.channel.request;

/**
 * 分享渠道
 */
public enum ShareType {
    QQ("qq"),
    WX("weChat"),
    DQD("dongqiudi"),
    FACEBOOK("facebook");

    private final String desc;

    ShareType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 分享的媒体类型
     */
    public enum ChildType {
    }
}
