/*
 * Helpers over ShadowBelrevexSDK's recorded calls and the first-login screens. events filters the
 * call strings by event name, and json cuts one of them down to its payload.
 * passRealNameAndChooseMainAccount fills and submits the real-name fragment, then hands over to
 * chooseMainAccount, which waits for the sub-account activity and enters with the main account.
 */
package com.belrevex.access.account.ui;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.wanda.fktk.wdgw.Device;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lua.ShadowBelrevexSDK;

/**
 * Steps the login jobs share: the engine events seen so far, and a first login's real-name and
 * sub-account screens, passed the way a user does (fill in, tap submit; tap "enter main account").
 */
public class LoginSteps {

    public static List<String> events(String name) {
        // The spaces around the name make it match only as a whole word, so Event_Login does not
        // match a call to Event_LoginSuccess.
        return ShadowBelrevexSDK.getCalls().stream().filter(c -> c.contains(" " + name + " ")).collect(Collectors.toList());
    }

    public static String json(String event) {
        // Skips the event name and the first space after it: for "call Event_LoginSuccess {...}"
        // the result is "{...}". The JSON must come right after that space.
        return event.substring(event.indexOf(' ', event.indexOf("Event_")) + 1);
    }

    public static void passRealNameAndChooseMainAccount(Device device) {
        assertTrue("real-name screen", device.runUntil(() -> realName(device) != null));
        RealNameFragment fragment = realName(device);
        View root = fragment.getView();
        ((TextView) root.findViewById(ResUtils.getViewId("hl_account_realname_et_name"))).setText("张三");
        ((TextView) root.findViewById(ResUtils.getViewId("hl_account_realname_et_idcard"))).setText("11010519491231002X");
        // Goes through QuickLoginSteps.tap so that the screens' one-second double-tap guard does
        // not swallow the submit.
        QuickLoginSteps.tap(root.findViewById(ResUtils.getViewId("hl_account_realname_commit")));
        chooseMainAccount(device);
    }

    public static void chooseMainAccount(Device device) {
        assertTrue("sub-account screen", device.runUntil(() -> device.top() instanceof HLSubAccountActivity));
        QuickLoginSteps.tap(device.top().findViewById(ResUtils.getViewId("hl_sdk_sub_main_account_enter")));
    }

    private static RealNameFragment realName(Device device) {
        if (device.top() instanceof HLAccountActivity) {
            for (Fragment fragment : device.top().getFragmentManager().getFragments()) {
                if (fragment instanceof RealNameFragment && fragment.getView() != null) {
                    return (RealNameFragment) fragment;
                }
            }
        }
        return null;
    }
}
