/*
 * Callback contract through which QQLogin reports either a result map or a failure message.
 */
package com.belrevex.access.account.qq;

import java.util.Map;

public interface QQLoginInterface {


    /**
     * 登录成功的回调
     */
    void onLoginSuccess(Map<String,Object> params);

    /**
     * 登录失败的回调
     */
    void onLoginFailed(String msg);
}
