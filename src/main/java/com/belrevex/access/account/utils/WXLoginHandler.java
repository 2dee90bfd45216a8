/*
 * Acts as the handler behind a dynamic proxy. A call to a method named onLoginSuccess takes its
 * first argument as a session id and starts a WECHAT channel login on the cached executor. A call
 * to any other method reports a login failure to the account SDK listener. Every call returns
 * null.
 */
package com.belrevex.access.account.utils;

import android.text.TextUtils;

import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.AccountType;
import com.belrevex.access.account.common.HLAccountSDK;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * WXLoginHandler
 */
public class WXLoginHandler implements InvocationHandler {
    private static final String LOGIN_SUCCESS_METHOD = "onLoginSuccess";
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (TextUtils.equals(LOGIN_SUCCESS_METHOD, method.getName())) {
            // The proxied onLoginSuccess is expected to pass the session id as a String first
            // argument.
            String sessionId = (String) args[0];

            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Logger.i("start auth");

                    AccessUserMgr.userInstance().ChannelLogin(AccountType.WECHAT, "1", sessionId);
                }
            });

            return null;
        }

        HLAccountSDK.getInstance().mHLAccountListener.onLoginFailed("wechat login failed");
        return null;
    }
}
