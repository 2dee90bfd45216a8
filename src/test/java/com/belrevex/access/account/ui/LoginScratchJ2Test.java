package com.belrevex.access.account.ui;

import android.app.Activity;
import com.wanda.fktk.wdgw.Device;
import org.cocos2dx.lua.BelrevexSDK;
import org.cocos2dx.lua.ShadowBelrevexSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginScratchJ2Test {
    @Test
    public void explore() {
        Device device = new Device();
        device.startGame();
        System.out.println("J2 failure after start: " + device.failure);
        BelrevexSDK.SDKLogin(false);
        device.runUntil(() -> device.top() instanceof HLAccountActivity);
        device.run();
        Activity top = device.top();
        System.out.println("J2 top: " + top + " failure " + device.failure);
        if (top instanceof HLAccountActivity) {
            for (android.app.Fragment f : ((HLAccountActivity) top).getFragmentManager().getFragments()) System.out.println("J2 frag " + f);
        }
        System.out.println("J2 calls " + ShadowBelrevexSDK.getCalls());
    }
}
