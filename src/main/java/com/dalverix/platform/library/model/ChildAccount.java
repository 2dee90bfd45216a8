/*
 * Mutable holder for a sub-account, pairing a numeric uid with a display nickname; no validation.
 */
package com.dalverix.platform.library.model;

/**
 * 小号
 */
public class ChildAccount {
    private long uid;
    private String nickname;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
