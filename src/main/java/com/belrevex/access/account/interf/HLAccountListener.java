package com.belrevex.access.account.interf;

import com.belrevex.access.account.model.HLLoginResult;

/**
 * 账户服务回调
 *
 */
public interface HLAccountListener {

    /**
     * 登录成功回调
     *
     * @param loginResult 登录数据信息
     */
    void onLoginSuccess(HLLoginResult loginResult);

    /**
     * 登录失败回调
     * @param error 错误码
     */
    void onLoginFailed(String error);

    /**
     * sdk 账户服务初始化成功回调
     */
    void onInitSuccess();


    /**
     * sdk 账户服务初始化失败回调
     */
    void onInitFailed();

    /**
     * 注销账户回调
     */
    void onLogout(Object... obj);
}
