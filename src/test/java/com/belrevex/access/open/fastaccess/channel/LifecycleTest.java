package com.belrevex.access.open.fastaccess.channel;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.wanda.fktk.wdgw.Device;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /** The app states the core hears, in order (AppStatus ordinals: 0 active, 1 background, 2 terminate). */
    private static List<String> appStates() {
        return ShadowLog.getLogsForTag("Access-Core").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("appStatus")).collect(Collectors.toList());
    }

    /**
     * The Application hands its start to the SDK (the config is copied out of the assets), and the game's
     * lifecycle reaches the core through both SDK layers: home key -> background, back -> active, destroy -> terminate.
     */
    @Test
    public void applicationAndGameLifecycleReachTheCore() {
        Device device = new Device();
        assertTrue(new File(device.app.getExternalFilesDir(""), "access.config").length() > 10);
        assertTrue(GlobalConfig.isSetCfg);
        device.startGame();
        ActivityController<?> game = device.activities.get(0);

        device.app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        game.pause().stop();
        assertTrue(appStates().toString(), device.runUntil(() -> appStates().contains("appStatus 1")));
        game.restart().start().resume();
        assertTrue(appStates().toString(), device.runUntil(() -> appStates().size() == 2));
        game.pause().stop().destroy();
        assertTrue(appStates().toString(), device.runUntil(() -> appStates().size() == 3));
        assertTrue(appStates().toString(), appStates().equals(List.of("appStatus 1", "appStatus 0", "appStatus 2")));
    }
}
