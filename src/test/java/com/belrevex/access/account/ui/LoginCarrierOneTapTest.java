/*
 * A Robolectric test of the carrier one-tap login. Before the game starts, the device gets the
 * phone-state permissions and a SIM line number, so the default login fragment can read the number
 * and show it masked. A login tap with the agreement unticked must send neither a success nor a
 * failure event. After the box is ticked, the real-name and main-account steps finish the login,
 * and exactly one success event on the official channel reaches the engine.
 */
package com.belrevex.access.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.wanda.fktk.wdgw.Device;

import org.cocos2dx.lua.BelrevexSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginCarrierOneTapTest {

    @Test
    public void carrierOneTapLoginWithTheDevicesNumber() {
        Device device = new Device();
        // the device's SIM has a line number the one-key login can read
        shadowOf(device.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        // Set before startGame, so the number is in place before any login screen reads it.
        shadowOf((TelephonyManager) device.app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+8613912345678");
        device.startGame();

        BelrevexSDK.SDKLogin(false);
        assertTrue(device.runUntil(() -> defaultLogin(device) != null));
        Fragment screen = defaultLogin(device);
        TextView number = screen.getView().findViewById(ResUtils.getViewId("hl_account_default_phonenum"));
        // The number is shown without +86, with the first three and last four digits kept:
        // +8613912345678 becomes 139****5678.
        assertEquals("139****5678", number.getText().toString());

        // the agreement is not ticked: no login starts
        screen.getView().findViewById(ResUtils.getViewId("hl_account_default_btn_login")).performClick();
        // Runs pending work once before checking, so any event the tap had started would already
        // be recorded.
        device.run();
        assertTrue(LoginSteps.events("Event_LoginSuccess").isEmpty());
        assertTrue(LoginSteps.events("Event_LoginFail").isEmpty());

        ((CheckBox) screen.getView().findViewById(ResUtils.getViewId("hl_account_default_checkbox"))).setChecked(true);
        screen.getView().findViewById(ResUtils.getViewId("hl_account_default_btn_login")).performClick();
        LoginSteps.passRealNameAndChooseMainAccount(device);
        assertTrue(device.runUntil(() -> LoginSteps.events("Event_LoginSuccess").size() == 1));
        assertEquals("official", JSON.parseObject(LoginSteps.json(LoginSteps.events("Event_LoginSuccess").get(0))).getString("channel"));
        assertTrue(LoginSteps.events("Event_LoginFail").isEmpty());
        assertNull(device.failure);
    }

    /**
     * Returns the DefaultLoginFragment in the top HLAccountActivity only once its view exists,
     * else null. runUntil polls this until it is non-null.
     */
    private static Fragment defaultLogin(Device device) {
        if (device.top() instanceof HLAccountActivity) {
            for (Fragment fragment : device.top().getFragmentManager().getFragments()) {
                if (fragment instanceof DefaultLoginFragment && fragment.getView() != null) {
                    return fragment;
                }
            }
        }
        return null;
    }
}
