package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belrevex.access.account.ui.AccountManagerFragment;
import com.belrevex.access.account.ui.HLAccountActivity;
import com.wanda.fktk.wdgw.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's special functions and its account manager entry, after init and login.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialInvokeTest {

    @Test
    public void specialFunctionsAndAccountManager() {
        Device device = new Device();
        device.startGame();
        RealNameQueryTest.logIn(device);
        int vars = RealNameQueryTest.vars().size();

        // the channel offers no special function: nothing is invoked, nothing reaches the engine
        BelrevexSDK.specialInvoke(2);
        BelrevexSDK.specialInvoke(3);
        device.run();
        assertEquals(vars, RealNameQueryTest.vars().size());

        assertTrue(BelrevexSDK.accountManager());
        assertTrue(device.runUntil(() -> device.top() instanceof HLAccountActivity));
        Activity manager = device.top();
        assertTrue(manager.getFragmentManager().getFragments().get(0) instanceof AccountManagerFragment);
    }
}
