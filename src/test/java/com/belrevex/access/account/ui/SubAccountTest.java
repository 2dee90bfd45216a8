/*
 * Drives a sub-account login on a simulated device. After a first quick login as one user, the
 * test logs out and signs in again by username and password, which lands on the sub-account
 * picker. It checks that the picker lists exactly one child with its nickname and the labels of
 * both enter buttons, then enters the child. After a second logout and sign-in it enters the main
 * account. Each entry is confirmed by counting login-success events against a count taken
 * beforehand, and by the uid in the newest event.
 */
package com.belrevex.access.account.ui;

import static com.belrevex.access.account.ui.QuickLoginSteps.events;
import static com.belrevex.access.account.ui.QuickLoginSteps.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.ChildAccount;
import com.wanda.fktk.wdgw.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubAccountTest {

    /** The sub-account screen lists the children; entering one, or the main account, logs that one in. */
    @Test
    public void enterWithASubAccountOrTheMainAccount() {
        Device device = new Device();
        device.startGame();
        QuickLoginSteps.login(device, "sa_main");
        // The main uid is read while that account is logged in, so the last check can compare
        // against it after the child's login has replaced it.
        long main = Long.parseLong(AccessFetchMgr.fetchInstance().AccountIdInfo().get("uid"));
        ChildAccount child = AccessFetchMgr.fetchInstance().AccountChildren().get(0);
        // Baseline count: the later waits expect one and then two more successes than this, so
        // events from the first login do not count.
        int logins = events("Event_LoginSuccess").size();

        AccessUserMgr.userInstance().Logout();
        AccessUserMgr.userInstance().UsernamePwdAuth("sa_main", "pass1234");
        assertTrue(device.runUntil(() -> device.top() instanceof HLSubAccountActivity));
        ViewGroup list = (ViewGroup) find(device.top(), "hl_sdk_sub_recyclerView");
        // The recycler starts empty and binds later, so reading the item title before this wait
        // could find no view.
        assertTrue(device.runUntil(() -> list.getChildCount() == 1));
        assertEquals(child.getNickname(), ((TextView) find(device.top(), "hl_account_sub_item_title")).getText().toString());
        assertEquals("进入", ((TextView) find(device.top(), "hl_account_sub_item_enter")).getText().toString());
        assertEquals("进入主账号", ((TextView) find(device.top(), "hl_sdk_sub_main_account_enter")).getText().toString());
        QuickLoginSteps.enter(device, 0);
        assertTrue(device.runUntil(() -> events("Event_LoginSuccess").size() == logins + 1));
        assertTrue(QuickLoginSteps.last("Event_LoginSuccess").contains("\"uid\":\"" + child.getUid() + "\""));

        AccessUserMgr.userInstance().Logout();
        AccessUserMgr.userInstance().UsernamePwdAuth("sa_main", "pass1234");
        // Index -1 leads to the main account, as the uid check below confirms; unlike the first
        // round, the picker is not awaited first.
        QuickLoginSteps.enter(device, -1);
        assertTrue(device.runUntil(() -> events("Event_LoginSuccess").size() == logins + 2));
        assertTrue(QuickLoginSteps.last("Event_LoginSuccess").contains("\"uid\":\"" + main + "\""));
        assertNull(device.failure);
    }
}
