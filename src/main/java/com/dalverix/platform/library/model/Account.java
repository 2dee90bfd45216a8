/*
 * Mutable pair of a numeric uid and the account name shown for it, filled by setters with no
 * checks.
 */
package com.dalverix.platform.library.model;

/**
 * 登录过的账号
 */
public class Account {
    private long uid;
    //展示的账号名
    private String passport;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }
}
