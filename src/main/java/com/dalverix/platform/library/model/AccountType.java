/*
 * Third-party account kinds, each with an int code. accountTypeByType scans every constant for a
 * matching code.
 */
package com.dalverix.platform.library.model;

/**
 * 第三方账号类型，getType() 是传给核心的编码
 */
public enum AccountType {
    QQ(1),
    WECHAT(2),
    TAP(3);

    private final int type;

    AccountType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static AccountType accountTypeByType(int type) {
        for (AccountType accountType : AccountType.values()) {
            if (accountType.type == type) return accountType;
        }
        // An unknown code, for example 4, returns null, so callers must check for null.
        return null;
    }
}
