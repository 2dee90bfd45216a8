/*
 * Starts the game and sends two BI events through the engine-facing call, one with a JSON object
 * body and one with plain text. The checks read the analytics agent's recorded events. The JSON
 * fields must arrive together with a gameid, and the plain text must arrive under a data key.
 */
package com.belrevex.open.fastaccess.channel.impl;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.analysys.AnalysysAgent;
import com.wanda.fktk.wdgw.Device;

import org.cocos2dx.lua.BelrevexSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * BI data from the game (BelrevexSDK.SDKSendBIData) reaches the analytics reporter as game data.
 */
@RunWith(RobolectricTestRunner.class)
public class BiDataTest {

    private static boolean tracked(String event, String part) {
        return AnalysysAgent.events.stream().anyMatch(e -> e.startsWith(event + " ") && e.contains(part));
    }

    @Test
    public void biDataFromTheGameReachesTheAnalyticsReporter() {
        Device device = new Device();
        device.startGame();

        BelrevexSDK.SDKSendBIData("gift_claim", "{\"giftId\":\"g1\"}");
        // text that is not a JSON object goes as "data"
        BelrevexSDK.SDKSendBIData("note", "plain text");
        // Only the second event is waited for; the first is then checked directly, so this relies
        // on the second being recorded no earlier than the first.
        device.runUntil(() -> tracked("note", "plain text"));
        assertTrue(AnalysysAgent.events.toString(), tracked("gift_claim", "\"giftId\":\"g1\""));
        assertTrue(AnalysysAgent.events.toString(), tracked("gift_claim", "\"gameid\":\"1001\""));
        assertTrue(AnalysysAgent.events.toString(), tracked("note", "\"data\":\"plain text\""));

        assertNull(device.failure);
    }
}
