/*
 * NO_VIEW is ordinal 0 and REAL_NAME_VIEW is ordinal 6.
 */
package com.dalverix.platform.library.model;

/**
 * 登录界面的打开方式，核心收到 ordinal()
 */
public enum SdkViewFlag {
    NO_VIEW,
    TAPTAP_LOGIN,
    ACCOUNT_LIST_LOGIN,
    QUICK_PHONE_LOGIN,
    PHONE_CODE_LOGIN,
    USERNAME_LOGIN,
    REAL_NAME_VIEW
}
