/*
 * A Robolectric test that logs a user in and then drives the account centre, a switch to a
 * sub-account and the game's account manager, in that order. Counting login events before the
 * switch lets the test tell the switch's Event_LoginSuccess apart from the earlier ones. The
 * bind-phone part checks the form's checks in order: with a seven-digit phone the bind button
 * stays disabled and the code button shows a tip, an 11-digit phone enables bind, and a
 * two-character code is refused. Popping the back stack returns to the manager fragment before
 * logout, which must close the screen.
 */
package com.belrevex.access.account.ui;

import static com.belrevex.access.account.ui.QuickLoginSteps.events;
import static com.belrevex.access.account.ui.QuickLoginSteps.find;
import static com.belrevex.access.account.ui.QuickLoginSteps.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.ChildAccount;
import com.wanda.fktk.wdgw.Device;

import org.cocos2dx.lua.BelrevexSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    /**
     * After a login: the account centre opens the user centre page; a switch to a sub-account
     * reaches the game as a login of that account; the game's account manager shows the account,
     * checks the phone to bind, and logs out.
     */
    @Test
    public void accountCenterSwitchBindPhoneAndLogout() throws InterruptedException {
        Device device = new Device();
        device.startGame();
        QuickLoginSteps.login(device, "am_user");
        int logins = events("Event_LoginSuccess").size();
        // The first child account is the one switched to. get(0) throws if the login left no
        // children.
        ChildAccount child = AccessFetchMgr.fetchInstance().AccountChildren().get(0);

        FastSdk.openAccountCenter(device.top());
        // taken here: WebviewActivity cannot start while its close button's id is hidden ("")
        Intent userCentre = shadowOf(device.app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), userCentre.getComponent().getClassName());
        assertEquals(AccessFetchMgr.fetchInstance().ServerDynamicVal("userCenterUrl"), userCentre.getStringExtra("url"));

        AccessUserMgr.userInstance().RefreshAccount(child.getUid());   // as the user centre's switch does
        // Waits for exactly one login event more than before the switch, so an earlier login
        // cannot satisfy it.
        assertTrue(device.runUntil(() -> events("Event_LoginSuccess").size() == logins + 1));
        assertTrue(QuickLoginSteps.last("Event_LoginSuccess").contains("\"uid\":\"" + child.getUid() + "\""));

        assertTrue(BelrevexSDK.accountManager());
        assertTrue("manager screen", device.runUntil(() -> fragment(device, AccountManagerFragment.class) != null));
        Activity screen = device.top();
        // The manager shows the uid as decimal text, so this passes only if the switch to the
        // child has already taken effect.
        assertEquals(String.valueOf(child.getUid()), ((TextView) find(screen, "hl_account_manager_name")).getText().toString());
        find(screen, "hl_account_manager_bind").performClick();
        assertTrue("bind screen", device.runUntil(() -> fragment(device, BindPhoneFragment.class) != null));
        ((TextView) find(screen, "hl_account_bind_et_phone")).setText("1380013");
        assertFalse(find(screen, "hl_account_bind_btn_bind").isEnabled());
        find(screen, "hl_account_bind_counterdownbtn").performClick();
        assertEquals("手机号码格式不正确", ((TextView) find(screen, "hl_account_tip")).getText().toString());
        ((TextView) find(screen, "hl_account_bind_et_phone")).setText("13800138000");
        assertTrue(find(screen, "hl_account_bind_btn_bind").isEnabled());
        ((TextView) find(screen, "hl_account_bind_et_vcode")).setText("12");
        find(screen, "hl_account_bind_btn_bind").performClick();
        assertEquals("验证码格式不正确", ((TextView) find(screen, "hl_account_tip")).getText().toString());
        // The bind page is a fragment over the manager inside the same activity, so popping it
        // brings back the manager fragment in screen.
        screen.getFragmentManager().popBackStack();
        assertTrue(device.runUntil(() -> fragment(device, AccountManagerFragment.class) != null));

        find(screen, "hl_account_manager_logout").performClick();
        assertTrue(device.runUntil(() -> events("Event_Logout").size() == 1));
        // Either state passes, because the activity may still be finishing when the logout event
        // arrives.
        assertTrue(screen.isFinishing() || screen.isDestroyed());
        assertNull(device.failure);
    }
}
