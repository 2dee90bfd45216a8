/*
 * Reports, through FastSdk.copyCfg(false, true), an asset copy in which the config is missing,
 * then starts the game activity directly. startGame would wait for an init success. The test
 * expects the engine to receive an init failure naming the missing config, and the SDK's ready
 * flag to stay false.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.wanda.fktk.wdgw.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitFailedTest {

    /** The Application reports what it could copy from the assets; here the config is missing. */
    @Test
    public void missingConfigGivesTheEngineInitFail() {
        Device device = new Device();
        FastSdk.copyCfg(false, true);
        device.start(new Intent(device.app, AppActivity.class));
        // The wait's result is unchecked; the assertion below carries the recorded calls as its
        // message if no failure arrived.
        device.runUntil(() -> ShadowBelrevexSDK.getCalls().stream().anyMatch(c -> c.contains("Event_InitFail ")));
        assertTrue(ShadowBelrevexSDK.getCalls().toString(), ShadowBelrevexSDK.getCalls().contains(
                "nativePushEvent 2 Event_InitFail 初始化失败!配置文件不存在!"));
        assertFalse(BelrevexSDK.IS_BelrevexSDK_OK);
        assertTrue(device.failure == null);
    }
}
