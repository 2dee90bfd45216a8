/*
 * Checks the version dialog behind the account panel's logo. Taps are timed by Robolectric's
 * shadow clock, and only five taps within one second open a VersionInfoDialog. The dialog's title
 * and content are checked, the content is copied to the clipboard by a long press, and the confirm
 * button closes the dialog.
 */
package com.belrevex.access.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.belrevex.access.account.view.VersionInfoDialog;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.wanda.fktk.wdgw.Device;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    /** Five taps on the account panel's logo within a second show the SDK version from the assets. */
    @Test
    public void fiveQuickTapsOnTheLogoShowTheSdkVersion() {
        Device device = new Device();
        device.startGame();
        FastSdk.login();
        assertTrue(device.runUntil(() -> device.top() instanceof HLAccountActivity));
        HLAccountActivity panel = (HLAccountActivity) device.top();
        View logo = panel.findViewById(ResUtils.getViewId("hl_account_logo_iv"));

        // five taps spread over more than a second, or only four quick ones, show nothing
        for (int i = 0; i < 5; i++) {
            logo.performClick();
            ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        }
        // A further second passes so the slow taps above cannot join the quick ones below; the
        // four quick taps alone are one short.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof VersionInfoDialog);

        // This fifth quick tap comes with no clock advance, so all five taps of the burst fall at
        // the same instant, well inside one second.
        logo.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VersionInfoDialog);
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(ResUtils.getViewId("hl_version_dialog_content"));
        assertEquals("access_sdk: 1.0", content.getText().toString());
        assertEquals("当前SDK版本号", ((TextView) dialog.findViewById(ResUtils.getViewId("hl_version_dialog_title"))).getText().toString());

        // The long press copies the content text unchanged, version label included.
        content.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) device.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("access_sdk: 1.0", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        dialog.findViewById(ResUtils.getViewId("hl_version_dialog_confirm")).performClick();
        assertFalse(dialog.isShowing());
    }
}
