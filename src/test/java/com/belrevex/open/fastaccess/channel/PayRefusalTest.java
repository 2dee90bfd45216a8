/*
 * Starts the game, logs in, marks billing paid, then drives payments through the engine-facing
 * BelrevexSDK calls and checks which message each refusal sends to the engine. The order matters.
 * The SDKPay call passes the old layer's checks, so the next call, within 5 s, gets the frequency
 * message. The sleeps let that cooldown lapse before the amount-zero check and the final payment.
 * The final payment opens the pay screen, and pressing its close button must report a cancellation
 * and leave that screen.
 */
package com.belrevex.open.fastaccess.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrevex.access.pay.ui.HLPayActivity;
import com.dalverix.platform.library.service.PaySession;
import com.wanda.fktk.wdgw.Device;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lua.BelrevexSDK;
import org.cocos2dx.lua.ShadowBelrevexSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayRefusalTest {

    private final Device device = new Device();

    /**
     * The old layer refuses a closed pay and a callbackInfo over 200 characters before the 5 s
     * cooldown; the access layer refuses no item id (the old SDKPay gives none) and amount 0 after
     * it; closing the method choice cancels. Each refusal reaches the engine as a pay failure.
     */
    @Test
    public void refusalsAndCancelReachTheEngineAsPayFailures() throws Exception {
        device.startGame();
        PaySession.logIn(device);
        PaySession.setPaid(true);
        // 201 characters, one over the limit; the final payment uses the first 200 of them and is
        // accepted, so the limit is inclusive.
        char[] info = new char[201];
        Arrays.fill(info, 'x');

        AbstractChannelInterfaceImpl.getCurrentSingleton().payClose = true;
        payFails(() -> BelrevexSDK.SDKPayAndroid("60金币", 600, "role-1", "gold_60", "CHINA", false), "支付功能暂未开放");
        AbstractChannelInterfaceImpl.getCurrentSingleton().payClose = false;
        // An over-long callbackInfo is expected to be refused with an empty message.
        payFails(() -> BelrevexSDK.SDKPayAndroid("60金币", 600, new String(info), "gold_60", "CHINA", false), "");
        payFails(() -> BelrevexSDK.SDKPay("60金币", 600, "role-1"), "支付参数不可为空");
        payFails(() -> BelrevexSDK.SDKPayAndroid("60金币", 600, "role-1", "gold_60", "CHINA", false), "操作过于频繁，请稍后再试");
        // Waits out the 5 s cooldown so that the amount, not the cooldown, refuses this call.
        Thread.sleep(5000);
        payFails(() -> BelrevexSDK.SDKPayAndroid("60金币", 0, "role-1", "gold_60", "CHINA", false), "支付参数不可为空");
        // None of the refusals may have opened the pay screen.
        assertFalse(device.activities.stream().anyMatch(c -> c.get() instanceof HLPayActivity));

        Thread.sleep(5000);
        BelrevexSDK.SDKPayAndroid("60金币", 600, new String(info, 0, 200), "gold_60", "CHINA", false);
        assertTrue(device.runUntil(() -> device.top() instanceof HLPayActivity));
        device.top().findViewById(device.top().getResources().getIdentifier("hl_pay_btn_close", "id",
                device.app.getPackageName())).performClick();
        assertTrue(device.runUntil(() -> lastEvent().equals("nativePushEvent 7 Event_PayFail 支付已取消")));
        assertTrue(device.runUntil(() -> !(device.top() instanceof HLPayActivity)));
    }

    /**
     * Counts engine calls first and waits for a newer one, so a message left from an earlier call
     * cannot pass; the newest call must be the failure event with this message.
     */
    private void payFails(Runnable pay, String message) {
        int before = ShadowBelrevexSDK.getCalls().size();
        pay.run();
        assertTrue(device.runUntil(() -> ShadowBelrevexSDK.getCalls().size() > before));
        assertEquals("nativePushEvent 7 Event_PayFail " + message, lastEvent());
    }

    private static String lastEvent() {
        List<String> calls = ShadowBelrevexSDK.getCalls();
        return calls.get(calls.size() - 1);
    }
}
