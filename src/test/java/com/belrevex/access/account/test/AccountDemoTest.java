/*
 * A Robolectric test that logs a demo user in, opens the demo screen and clicks its buttons in
 * turn: the manager fragment, then the plug-in demo activity, then the exit dialog, then radio,
 * logout and login. After each step it waits with runUntil for the expected screen and goes back
 * to the demo activity before the next one, so every button is clicked on that activity. It ends
 * by checking that the device recorded no failure.
 */
package com.belrevex.access.account.test;

import static com.belrevex.access.account.ui.QuickLoginSteps.find;
import static com.belrevex.access.account.ui.QuickLoginSteps.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.belrevex.access.account.ui.AccountManagerFragment;
import com.belrevex.access.account.ui.HLAccountActivity;
import com.belrevex.access.account.ui.PluginDemoActivity;
import com.belrevex.access.account.ui.QuickLoginSteps;
import com.wanda.fktk.wdgw.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountDemoTest {

    /** The account demo screen's buttons open the manager, the plug-in demo and the exit dialog. */
    @Test
    public void demoButtonsOpenTheirScreens() {
        Device device = new Device();
        device.startGame();
        QuickLoginSteps.login(device, "demo_user");
        Activity demo = device.start(new Intent(device.app, MainActivity.class));
        device.runUntil(() -> device.top() == demo);

        find(demo, "manager").performClick();
        assertTrue("manager screen", device.runUntil(() -> fragment(device, AccountManagerFragment.class) != null));
        device.top().finish();
        assertTrue(device.runUntil(() -> device.top() == demo));

        find(demo, "subAccount").performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof PluginDemoActivity));
        Activity plugin = device.top();
        find(plugin, "demo_btn").performClick();
        // Two clicks on the same button, after which the text must read "Demo2".
        find(plugin, "demo_btn").performClick();
        assertEquals("Demo2", ((TextView) find(plugin, "demo_text")).getText().toString());
        plugin.finish();
        assertTrue(device.runUntil(() -> device.top() == demo));

        find(demo, "exit").performClick();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The cancel button belongs to the dialog's window, not to the demo activity's views, so
        // its id is resolved by resource name and looked up in that window.
        exit.getWindow().findViewById(demo.getResources().getIdentifier("hl_cancel_btn", "id", demo.getPackageName())).performClick();
        assertFalse(exit.isShowing());

        find(demo, "radio_wanda").performClick();
        find(demo, "logout").performClick();
        find(demo, "login").performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof HLAccountActivity));
        // A null failure means nothing went wrong on the device during any of the steps above.
        assertNull(device.failure);
    }
}
