/*
 * Starts only the game's AppActivity and watches every activity created after it through an
 * application lifecycle callback. When the splash activity appears, the callback checks its intent
 * extras and that it shows an image from the assets with its text view gone. The callback also
 * records each created activity's simple name. The test then waits until the splash has been seen
 * and only one activity remains, which must be the game, and checks that the launcher page was
 * created on the way.
 */
package com.belrevex.access.open.fastaccess.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.wanda.fktk.wdgw.Device;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** The game's start covers it with the launcher page and plays the splash images from the assets. */
    @Test
    public void gameStartPlaysTheSplashImagesThenCloses() {
        Device device = new Device();
        List<String> seen = new ArrayList<>();
        device.app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof HLSplashActivity) {
                    HLSplashActivity splash = (HLSplashActivity) activity;
                    assertEquals("hl_splash_images/portrait", splash.getIntent().getStringExtra(HLSplashActivity.ASSET_PATH));
                    assertArrayEquals(new String[]{"hl_splash_1.png"}, splash.getIntent().getStringArrayExtra(HLSplashActivity.IMAGE_PATH));
                    assertEquals(View.VISIBLE, splash.mImageView.getVisibility());
                    assertNotNull(splash.mImageView.getDrawable());
                    assertEquals(View.GONE, splash.findViewById(ResUtils.getViewId("hl_splash_tv")).getVisibility());
                }
                seen.add(activity.getClass().getSimpleName());
            }

            // The remaining lifecycle methods are left empty; only post-creation is observed.
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            public void onActivityDestroyed(Activity activity) {}
        });
        device.start(new Intent(device.app, AppActivity.class));
        // A size of 1 means Device's stepping has removed the finished launcher and splash,
        // leaving only the game.
        assertTrue(device.runUntil(() -> seen.contains("HLSplashActivity") && device.activities.size() == 1));
        assertTrue(seen.toString(), seen.contains("LauncherActivity"));
        assertTrue(device.top() instanceof AppActivity);
        assertNull(device.failure);
    }
}
