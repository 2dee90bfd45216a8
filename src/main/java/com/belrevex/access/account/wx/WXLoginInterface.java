/*
 * Receives the result of a WeChat authorization that WXLogin.login started.
 */
package com.belrevex.access.account.wx;

public interface WXLoginInterface {

    /**
     * 授权成功的回调，code 用于服务端换取 token
     */
    void onLoginSuccess(String code);

    /**
     * 登录失败的回调
     */
    void onLoginFailed(String msg);
}
