/*
 * Starts the game on a fresh Device and checks, from the calls ShadowBelrevexSDK recorded, that
 * the engine got an Event_InitSuccess push.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertTrue;

import com.wanda.fktk.wdgw.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initFromTheGameReachesTheEngine() {
        Device device = new Device();
        device.startGame();
        // The whole call list is the failure message, so a failing run shows what did arrive
        // instead.
        assertTrue(ShadowBelrevexSDK.getCalls().toString(),
                ShadowBelrevexSDK.getCalls().stream().anyMatch(c -> c.startsWith("nativePushEvent 1 Event_InitSuccess")));
    }
}
