/*
 * Handles TAP login results delivered through a reflection proxy: a String first argument reports
 * failure to the SDK's account listener, and a HashMap triggers, on a cached worker thread, the
 * optional TapLoginListener and then ChannelLogin with the openId and accessToken.
 */
package com.belrevex.access.account.utils;

import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.AccountType;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.account.common.HLAccountSDK;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;

public class TAPLoginHandler implements InvocationHandler {
    private TapLoginListener listener;

    @Override
    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
        if (args[0] instanceof String) {
            HLAccountSDK.getInstance().mHLAccountListener.onLoginFailed("tap login failed");
        } else if (args[0] instanceof HashMap) {
            HashMap<String, Object> params = (HashMap<String, Object>) args[0];
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // loginSuccess runs on the executor thread, before ChannelLogin is even
                    // started.
                    if (listener != null) {
                        listener.loginSuccess();
                    }
                    Logger.i("开始TAP登录认证");
                    // The accessToken value is serialized to JSON with fastjson rather than
                    // toString, and a missing openId becomes the string "null".
                    AccessUserMgr.userInstance().ChannelLogin(AccountType.TAP, String.valueOf(params.get("openId")), JSON.toJSONString(params.get("accessToken")));
                }
            });
        }
        return null;
    }

    public interface TapLoginListener {
        void loginSuccess();
    }

    public void setListener(TapLoginListener listener) {
        this.listener = listener;
    }
}
