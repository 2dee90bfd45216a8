package org.cocos2dx.lua;

import static org.junit.Assert.assertTrue;

import com.belrevex.access.open.fastaccess.HLApplication;
import com.wanda.fktk.wdgw.Device;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Init from the game on a device whose shared storage is unavailable: the config goes to the app's own files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = InitWithoutSharedStorageTest.NoSharedStorage.class)
public class InitWithoutSharedStorageTest {

    public static class NoSharedStorage extends HLApplication {
        @Override
        public File getExternalFilesDir(String type) {
            return null;
        }
    }

    @Test
    public void initFromTheGameReachesTheEngine() {
        Device device = new Device();
        device.startGame();
        assertTrue(ShadowBelrevexSDK.getCalls().toString(),
                ShadowBelrevexSDK.getCalls().stream().anyMatch(c -> c.startsWith("nativePushEvent 1 Event_InitSuccess")));
    }
}
