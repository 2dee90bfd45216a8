package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wanda.fktk.wdgw.Device;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    /**
     * The back key reaches the engine, then the SDK exit, which the official channel answers with
     * the game's own exit (custom exit); a channel's exit success ends the game's activity.
     */
    @Test
    public void backKeyGivesTheCustomExitAndExitSuccessEndsTheGame() {
        Device device = new Device();
        AppActivity game = device.startGame();

        game.onBackPressed();
        assertTrue(device.runUntil(() -> ShadowBelrevexSDK.getCalls().contains("nativePushEvent 8 Event_Exit ")));
        List<String> calls = ShadowBelrevexSDK.getCalls();
        assertEquals("nativePushEvent 9 Event_KeyBack ", calls.get(calls.size() - 2));
        assertFalse(game.isFinishing());

        com.belrevex.access.open.fastaccess.channel.FastSdk.hlSystemListener.onExitSuccess("");
        assertTrue(device.runUntil(game::isFinishing));
        assertEquals(null, device.failure);
    }
}
