/*
 * A Robolectric test of auto login. Two logins make al_two the newest history entry, and its uid
 * is read from the head of AuthVector before logging out. Starting AutoLoginActivity directly
 * leads to the sub-account screen, and entering the main account must send exactly one new login
 * event carrying that uid. The close button must then destroy the auto-login activity and leave an
 * HLAccountActivity showing a QuickLoginFragment.
 */
package com.belrevex.access.account.ui;

import static com.belrevex.access.account.ui.QuickLoginSteps.events;
import static com.belrevex.access.account.ui.QuickLoginSteps.find;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.wanda.fktk.wdgw.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    /** Auto login logs in the latest history account; its close button opens the account list. */
    @Test
    public void autoLoginEntersTheLatestAccountAndCloseOpensTheAccountList() {
        Device device = new Device();
        device.startGame();
        QuickLoginSteps.login(device, "al_one");
        QuickLoginSteps.login(device, "al_two");
        // History is kept newest first, so index 0 is al_two's uid.
        long latest = AccessFetchMgr.fetchInstance().AuthVector().get(0).getUid();
        int logins = events("Event_LoginSuccess").size();
        AccessUserMgr.userInstance().Logout();

        AutoLoginActivity.start(device.top());                 // nothing in the program starts it
        assertTrue(device.runUntil(() -> device.top() instanceof HLSubAccountActivity));
        QuickLoginSteps.tap(find(device.top(), "hl_sdk_sub_main_account_enter"));
        assertTrue(device.runUntil(() -> events("Event_LoginSuccess").size() == logins + 1));
        assertTrue(QuickLoginSteps.last("Event_LoginSuccess").contains("\"uid\":\"" + latest + "\""));

        Activity auto = device.top();                          // login success leaves it open
        find(auto, "hl_account_autologin_close").performClick();
        // Checks every tracked activity, not only the top one, for an account screen that holds
        // the quick-login list.
        assertTrue(device.runUntil(() -> auto.isDestroyed() && device.activities.stream().anyMatch(c -> c.get() instanceof HLAccountActivity
                && c.get().getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof QuickLoginFragment))));
        assertNull(device.failure);
    }
}
