/*
 * Receives WeChat open SDK callbacks for this app and passes sign-in outcomes to the login
 * listener held statically by WXLogin. On creation and on each new intent, the activity hands its
 * intent to an IWXAPI built with WxConfig.wxAppId, and the SDK then calls onReq or onResp on this
 * same instance. For an auth response, the result code decides whether the listener gets the
 * authorization code through onLoginSuccess or a message through onLoginFailed. A send-message
 * response is only logged, and the activity finishes itself once a response is handled.
 */
package com.belrevex.access.account.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrevex.access.account.wx.WXLogin;
import com.belrevex.access.account.wx.WxConfig;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, which expects onCreate to have already set
     * it.
     */
    private IWXAPI api;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a Robust patch redirect reports the call as supported, the method returns here and
        // none of its own body runs; every method in this file starts with the same guard.
        if (PatchProxy.proxy(new Object[0], (Object) this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // The false third argument of createWXAPI turns off the SDK's signature check of the
        // WeChat app.
        api = WXAPIFactory.createWXAPI(this, WxConfig.wxAppId, false);
        // If handling the launch intent throws, the trace is printed and no callback fires, so the
        // activity stays open without calling the login listener.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[0], (Object) this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the one that
        // first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        if (PatchProxy.proxy(new Object[0], (Object) this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests that WeChat sends to the app are only logged here.
        Logger.i(baseReq.getType() + "," + baseReq.openId + "," + baseReq.transaction);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[0], (Object) this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.i(baseResp.getType() + "," + baseResp.errCode + "," + baseResp.transaction);
        String msg = "";
        // Only SendAuth responses reach the login listener; for example ERR_AUTH_DENIED calls
        // onLoginFailed with the denial text, and its break leads to the finish at the end.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //用户拒绝授权
                    msg = "用户拒绝授权";
                    WXLogin.mWXLoginInterface.onLoginFailed(msg);
                    break;
                // ERR_UNSUPPORT has no statements of its own and falls through to the cancel case,
                // so both report failure with an empty message.
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    //不支持错误
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    msg = "";
                    //用户点击取消并返回
                    WXLogin.mWXLoginInterface.onLoginFailed(msg);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    //用户同意
                    String sessionId = "";
                    // This repeats the outer type check, so on success the cast to SendAuth.Resp
                    // holds, and its code field is the authorization code that WeChat returned.
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                        sessionId = ((SendAuth.Resp) baseResp).code;
                        Logger.i("微信返回的sessionId：" + sessionId);
                        WXLogin.mWXLoginInterface.onLoginSuccess(sessionId);
                        finish();
                    }
                    // The return skips the finish at the end, since finish already ran just above.
                    return;
                // Any other result code reports a generic login-failure message to the listener.
                default:
                    msg = "其他登录错误";
                    WXLogin.mWXLoginInterface.onLoginFailed(msg);
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Every case falls through to an empty default, so a send-message response is only
            // logged before finish.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //用户拒绝授权
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    //不支持错误
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //用户点击取消并返回
                case BaseResp.ErrCode.ERR_OK:
                    //用户同意
                default:
            }
        }
        // Reached after each auth failure case and after any response that is not an auth
        // response.
        finish();
    }
}
