package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.UserInfo;

/**
 * LoginSuccess, LoginFailed, Logout and ChannelAuth have no default. Binding and RefreshUser do
 * nothing unless overridden.
 */
public interface CoreUserNotify {
    //登录成功
    void LoginSuccess(UserInfo userInfo);

    //登录失败
    void LoginFailed();

    //登出成功
    void Logout();
    /**
     *
     * @param accountType 账号类型
     * @param isSuccess   是否成功
     */
    default void Binding(AccountType accountType, boolean isSuccess) {
    }

    //初始化渠道授权
    void ChannelAuth(AccountType accountType);

    /**
     * 刷新用户信息
     *
     * @param userInfo 刷新的用户信息
     */
    default void RefreshUser(UserInfo userInfo) {

    }
}
