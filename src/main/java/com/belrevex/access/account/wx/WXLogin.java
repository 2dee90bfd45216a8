/*
 * Starts WeChat authorization through the OpenSDK. It stores the listener in a static field and
 * the app id in WxConfig, so that code handling the WeChat response later can read both. It can
 * also report whether WeChat is installed.
 */
package com.belrevex.access.account.wx;

import android.app.Activity;

import com.belrevex.access.open.fastaccess.utils.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXLogin {

    /**
     * There is only one static slot, so each login call replaces the previous listener.
     */
    public static WXLoginInterface mWXLoginInterface;

    public static void login(Activity activity, String appId, WXLoginInterface wxLoginInterface) {
        mWXLoginInterface = wxLoginInterface;
        WxConfig.wxAppId = appId;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        // The scope requests user info authorization. The state is the current time in
        // milliseconds.
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        Logger.i("微信发起登录");
        // A false result is reported at once. A true result only means the request was handed
        // over, and the outcome arrives later.
        if (!api.sendReq(req)) {
            wxLoginInterface.onLoginFailed("wechat login failed");
        }
    }

    public static boolean isWXAppInstalled(Activity activity, String appId) {
        WxConfig.wxAppId = appId;
        return WXAPIFactory.createWXAPI(activity, appId, false).isWXAppInstalled();
    }
}
