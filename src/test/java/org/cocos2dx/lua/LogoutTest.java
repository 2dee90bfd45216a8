package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.belrevex.access.account.ui.HLAccountActivity;
import com.belrevex.access.account.ui.LoginSteps;
import com.belrevex.access.account.ui.QuickLoginFragment;
import com.dalverix.platform.library.AccessUserMgr;
import com.wanda.fktk.wdgw.Device;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutReachesTheEngineAndEndsTheSession() {
        Device device = new Device();
        device.startGame();
        // the game calls the access layer's login directly: its result still reaches the engine
        com.belrevex.access.open.fastaccess.channel.FastSdk.login();
        assertTrue(device.runUntil(() -> device.top() instanceof HLAccountActivity));
        // the phone login screen cannot inflate (hidden id in HLImageButton), and its password field is looked up
        // by a hidden id: its login button's account/password step is driven as the button does
        device.failure = null;
        AccessUserMgr.userInstance().UsernamePwdAuth("player01", "secret123");
        LoginSteps.passRealNameAndChooseMainAccount(device);
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_LoginSuccess").size() == 1));
        String uid = JSON.parseObject(LoginSteps.json(LoginSteps.events("Event_LoginSuccess").get(0))).getString("uid");

        BelrevexSDK.SDKLoginOut();
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_Logout").size() == 1));
        assertEquals("nativePushEvent 5 Event_Logout ", LoginSteps.events("Event_Logout").get(0));
        // the engine's login state is reset, the status set last
        List<String> calls = ShadowBelrevexSDK.getCalls();
        int status = calls.indexOf("setCCBelrevexSDKLoginStatusVar 3");
        assertTrue(calls.toString(), status > 0);
        assertEquals("setCCBelrevexSDKLoginStatus 0 0", calls.get(status - 4));
        assertEquals("setCCBelrevexSDKLoginStatusAccessToken ", calls.get(status - 3));

        // the session is gone: a new login shows the account list instead of logging in
        BelrevexSDK.SDKLogin(false);
        assertTrue(device.runUntil(() -> accountList(device)));
        assertEquals(1, LoginSteps.events("Event_LoginSuccess").size());

        // the same account: a wrong password fails, the right one logs the same user in
        AccessUserMgr.userInstance().UsernamePwdAuth("player01", "wrong123");
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_LoginFail").size() == 1));
        AccessUserMgr.userInstance().UsernamePwdAuth("player01", "secret123");
        LoginSteps.chooseMainAccount(device);
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_LoginSuccess").size() == 2));
        assertEquals(uid, JSON.parseObject(LoginSteps.json(LoginSteps.events("Event_LoginSuccess").get(1))).getString("uid"));
        assertFalse(device.top() instanceof HLAccountActivity);
        assertNull(device.failure);
    }

    private static boolean accountList(Device device) {
        if (device.top() instanceof HLAccountActivity) {
            for (Fragment fragment : device.top().getFragmentManager().getFragments()) {
                if (fragment instanceof QuickLoginFragment) {
                    return true;
                }
            }
        }
        return false;
    }
}
