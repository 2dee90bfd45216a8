/*
 * Starts the two splash-side activities directly and checks their first state. The splash with the
 * game-package extra shows only its text view and leaves the activity list empty once it ends. The
 * launcher page, started when GlobalRegister's status is already set, finishes during setup
 * without registering a privacy dialog listener.
 */
package com.belrevex.access.open.fastaccess.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belrevex.access.open.fastaccess.listen.GlobalRegister;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.wanda.fktk.wdgw.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashPagesTest {

    /** A game-package splash shows its text instead of images and ends after a second. */
    @Test
    public void gameApkSplashShowsTextOnly() {
        Device device = new Device();
        HLSplashActivity splash = (HLSplashActivity) device.start(new Intent(device.app, HLSplashActivity.class)
                .putExtra(HLSplashActivity.IS_GAME_APK, true));
        assertEquals(View.GONE, splash.mImageView.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(ResUtils.getViewId("hl_splash_tv")).getVisibility());
        // runUntil allows at most 20 steps of 500 ms of looper time, so the splash must finish
        // within about 10 s.
        assertTrue(device.runUntil(() -> device.activities.isEmpty()));
    }

    /** Once the privacy step is past, a new launcher page closes at once and waits for nothing. */
    @Test
    public void launcherStartedAfterThePrivacyStepClosesAtOnce() {
        Device device = new Device();
        // Set before the launcher is created, so it already sees the privacy step as passed.
        GlobalRegister.getInstance().status = true;
        LauncherActivity launcher = (LauncherActivity) device.start(new Intent(device.app, LauncherActivity.class));
        assertTrue(launcher.isFinishing());
        assertNull(GlobalRegister.getInstance().getRegister(GlobalRegister.RegisterType.PrivacyDialogNotify));
    }
}
