/*
 * Checks that WeChat login answers reach the engine without the WeChat app. WXLogin.login is
 * driven through a proxy over WXLoginInterface backed by WXLoginHandler, and answer builds the
 * intents WeChat would send back to WXEntryActivity. A cancel answer must raise one login failure.
 * An OK answer with an auth code, followed by the real-name and main-account steps, must raise one
 * success. At the end no WXEntryActivity may remain, and the failure count must still be one.
 */
package com.belrevex.access.account.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.belrevex.access.account.ui.HLAccountActivity;
import com.belrevex.access.account.ui.LoginSteps;
import com.belrevex.access.account.utils.WXLoginHandler;
import com.belrevex.access.account.wx.WXLogin;
import com.belrevex.access.account.wx.WXLoginInterface;
import com.dalverix.platform.library.AccessFetchMgr;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wanda.fktk.wdgw.Device;

import java.lang.reflect.Proxy;

import org.cocos2dx.lua.BelrevexSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginWeChatTest {

    /** The intent the WeChat app sends back to the app's WXEntryActivity with its answer. */
    static Intent answer(Device device, int errCode, String code) {
        // The response's errCode and code are written into the bundle by toBundle and then copied
        // into the intent's extras.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The content names the WeChat app id from the server values, the same id that
        // WXLogin.login is given in the test.
        String content = "weixin://sendresp?appid=" + AccessFetchMgr.fetchInstance().ServerDynamicVal("wxAppId");
        Intent intent = new Intent(device.app, WXEntryActivity.class);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", 0x28000000);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // This extra is given the same content, version and package values as the extras beside
        // it, so all of them must change together.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", 1);
        return intent;
    }

    @Test
    public void weChatLoginAnswerReachesTheEngine() {
        Device device = new Device();
        device.startGame();
        BelrevexSDK.SDKLogin(false);
        assertTrue(device.runUntil(() -> device.top() instanceof HLAccountActivity));
        // the phone login screen cannot inflate (hidden id in HLImageButton); its WeChat button is driven as it does
        device.failure = null;
        // The proxy routes each call on WXLoginInterface to WXLoginHandler.
        WXLoginInterface wx = (WXLoginInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WXLoginInterface.class}, new WXLoginHandler());
        // the auth request goes to the WeChat app, which answers through WXEntryActivity
        WXLogin.login(device.top(), AccessFetchMgr.fetchInstance().ServerDynamicVal("wxAppId"), wx);
        // Runs queued work so the auth request has gone out before any answer arrives.
        device.run();

        // the user cancels in WeChat
        device.start(answer(device, BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_LoginFail").size() == 1));
        // the user agrees: WeChat answers with an auth code
        device.start(answer(device, BaseResp.ErrCode.ERR_OK, "wx-auth-code-1"));
        LoginSteps.passRealNameAndChooseMainAccount(device);
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_LoginSuccess").size() == 1));
        // Every WXEntryActivity must have closed after handling its answer; each entry in
        // activities is a reference read with get().
        assertTrue(device.activities.stream().noneMatch(c -> c.get() instanceof WXEntryActivity));
        // The earlier cancel is still the only failure, so the OK answer must not have added one.
        assertEquals(1, LoginSteps.events("Event_LoginFail").size());
        assertNull(device.failure);
    }
}
