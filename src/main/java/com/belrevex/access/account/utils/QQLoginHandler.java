/*
 * Serves as the InvocationHandler of a reflection proxy for QQ login results: a String first
 * argument reports failure to the SDK's account listener, while a HashMap carries the openId and
 * token passed to ChannelLogin on a cached worker thread.
 */
package com.belrevex.access.account.utils;

import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.AccountType;
import com.belrevex.access.account.common.HLAccountSDK;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Objects;

public class QQLoginHandler implements InvocationHandler {

    @Override
    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
        if (args[0] instanceof String) {
            HLAccountSDK.getInstance().mHLAccountListener.onLoginFailed("QQ channel login failed");
        } else if (args[0] instanceof HashMap) {
            HashMap<String, Object> params = (HashMap<String, Object>) args[0];
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Logger.i("开始QQ登录认证");
                    // requireNonNull throws on the worker thread when openId is missing, whereas a
                    // missing token becomes the string "null".
                    AccessUserMgr.userInstance().ChannelLogin(AccountType.QQ,
                            Objects.requireNonNull(params.get("openId")).toString(), String.valueOf(params.get("token")));
                }
            });

        }
        return null;
    }
}
