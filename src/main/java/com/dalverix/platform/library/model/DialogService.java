/*
 * Kinds of dialog service, from policy consent to confirmation prompts.
 */
package com.dalverix.platform.library.model;

/**
 * 弹框的服务类型
 */
public enum DialogService {
    POLICY_AUTH,
    COMMON_TIP,
    UPDATE_APP,
    REAL_AUTH_NAME,
    CHILD_ACCOUNT,
    CONFIRM_INTERACTION
}
