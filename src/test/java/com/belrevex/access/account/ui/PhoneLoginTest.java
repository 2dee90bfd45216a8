package com.belrevex.access.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.ChannelInfo;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.LoginCallbackProxy;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.VerifyCodeType;
import com.wanda.fktk.wdgw.Device;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lua.BelrevexSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    static final String PHONE = "13800138000";

    /** The verify code the core stand-in "sent": read from its log, as a user reads the SMS. */
    static String smsCode(String phone) {
        Pattern sms = Pattern.compile("verify code for " + phone + " \\(type \\d+\\): (\\d{6})");
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Access-Core")) {
            Matcher m = sms.matcher(item.msg);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    @Test
    public void phoneAndCodeLoginFromTheGameReachesTheEngine() {
        Device device = new Device();
        device.startGame();

        BelrevexSDK.SDKLogin(false);
        // no saved session: the core asks for the phone login screen
        assertTrue(device.runUntil(() -> device.top() instanceof HLAccountActivity));
        HLAccountActivity panel = (HLAccountActivity) device.top();
        // LoginPhoneFragment's layout cannot inflate (blocked): HLImageButton looks its image up by a hidden ("")
        // id. Its get-code and login buttons are driven as their click handlers do.
        device.failure = null;
        AccessUserMgr.userInstance().SendVerifyCode(PHONE, VerifyCodeType.LOGIN);
        assertTrue(device.runUntil(() -> smsCode(PHONE) != null));
        String code = smsCode(PHONE);

        // a wrong code, then no phone: both fail and the engine hears each failure
        AccessUserMgr.userInstance().PhoneLogin(PHONE, code.equals("000000") ? "111111" : "000000");
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_LoginFail").size() == 1));
        AccessUserMgr.userInstance().PhoneLogin("", code);
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_LoginFail").size() == 2));
        assertTrue(LoginSteps.events("Event_LoginSuccess").isEmpty());
        assertFalse(panel.isFinishing());

        AccessUserMgr.userInstance().PhoneLogin(PHONE, code);
        LoginSteps.passRealNameAndChooseMainAccount(device);
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_LoginSuccess").size() == 1));
        JSONObject login = JSON.parseObject(LoginSteps.json(LoginSteps.events("Event_LoginSuccess").get(0)));
        assertEquals(1001, login.getIntValue("ProductId"));
        assertEquals("official", login.getString("channel"));
        assertTrue(login.getString("uid").matches("[1-9]\\d*"));
        assertNotNull(login.getString("channelUid"));
        assertEquals(Boolean.FALSE, login.getBoolean("isBindPhone"));
        assertEquals(Boolean.FALSE, login.getBoolean("isBindEmail"));
        // the token the game hands its server: Base64 of {"token":<core token>,"channelId":<channel id>}
        JSONObject token = JSON.parseObject(new String(Base64.decode(login.getString("accessToken"), Base64.DEFAULT)));
        assertEquals(1, token.getIntValue("channelId"));
        assertFalse(token.getString("token").isEmpty());
        // the login screens close
        assertTrue(device.runUntil(() -> device.activities.stream()
                .noneMatch(c -> c.get() instanceof HLAccountActivity || c.get() instanceof HLSubAccountActivity)));
        assertEquals(2, LoginSteps.events("Event_LoginFail").size());

        // the game logs in again: the saved session logs the same user in, with no screen
        BelrevexSDK.SDKLogin(false);
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_LoginSuccess").size() == 2));
        assertEquals(login.getString("uid"), JSON.parseObject(LoginSteps.json(LoginSteps.events("Event_LoginSuccess").get(1))).getString("uid"));
        assertFalse(device.top() instanceof HLAccountActivity);

        // on the main channel, a channel's login answer that carries no extend info still reaches the engine
        ChannelInfo channel = com.belrevex.open.fastaccess.channel.FastSdk.getChannelInfo();
        channel.setChannel("belrevex");
        UserLoginResponse response = new UserLoginResponse();
        response.setUid(1234567L);
        LoginCallbackProxy.actualImpl.onLoginSuccess(response);     // the game's login callback
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_LoginSuccess").size() == 3));
        login = JSON.parseObject(LoginSteps.json(LoginSteps.events("Event_LoginSuccess").get(2)));
        assertEquals("1234567", login.getString("uid"));
        assertEquals(Boolean.FALSE, login.getBoolean("isBindPhone"));
        assertNull(device.failure);
    }
}
