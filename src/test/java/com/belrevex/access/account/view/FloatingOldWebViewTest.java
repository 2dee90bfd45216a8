/*
 * Sets a default WebView user agent with no Chrome token, starts the game, logs in through
 * FloatingTest.logIn and taps the floating bar twice. The first tap only brings the half-hidden
 * bar out. The second tap, which otherwise opens the user centre, must start no activity and show
 * a new CommonDialog instead.
 */
package com.belrevex.access.account.view;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.belrevex.access.open.fastaccess.view.CommonDialog;
import com.wanda.fktk.wdgw.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebSettings;

@RunWith(RobolectricTestRunner.class)
public class FloatingOldWebViewTest {

    /** A WebView whose user agent names no Chrome version: the bar warns about the kernel instead of opening the page. */
    @Test
    public void barClickWithAnUnknownWebViewWarnsInsteadOfOpening() throws Exception {
        Device device = new Device();
        // This is set before startGame and login, so WebView settings made later report this
        // agent.
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Mobile");
        device.startGame();
        HLFloatingBar bar = FloatingTest.logIn(device);
        View icon = bar.getChildAt(0);
        icon.performClick();
        // The dialog shown before the second tap is kept so the check can tell a newly shown
        // dialog from an earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        icon.performClick();
        assertNull(shadowOf(device.app).peekNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }
}
