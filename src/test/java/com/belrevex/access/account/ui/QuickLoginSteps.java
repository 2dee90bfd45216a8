package com.belrevex.access.account.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.dalverix.platform.library.AccessUserMgr;
import com.wanda.fktk.wdgw.Device;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.ShadowBelrevexSDK;

/**
 * Steps the account-screen tests share: logins made the way the login screens make them, the
 * real-name and sub-account screens passed as a user does, and the engine events seen so far.
 */
public class QuickLoginSteps {

    /** A valid ID number (GB 11643 check digit 3), typeable on the ID keyboard. */
    public static final String ID = "110101199003071233";

    private static long lastTap;

    public static List<String> events(String name) {
        return ShadowBelrevexSDK.getCalls().stream().filter(c -> c.contains(" " + name + " ")).collect(Collectors.toList());
    }

    /** The JSON of the last such engine event, or "" when there is none. */
    public static String last(String name) {
        List<String> events = events(name);
        return events.isEmpty() ? "" : events.get(events.size() - 1);
    }

    /** Logs in with user name + password as LoginPhoneFragment does, entering with the main account. */
    public static void login(Device device, String user) {
        AccessUserMgr.userInstance().UsernamePwdAuth(user, "pass1234");
        enter(device, -1);
    }

    /** Passes the real-name screen if it shows, then taps enter on sub-account row (-1: the main account). */
    public static void enter(Device device, int row) {
        assertTrue("sub-account or real-name screen", device.runUntil(() -> device.top() instanceof HLSubAccountActivity
                || fragment(device, RealNameFragment.class) != null));
        RealNameFragment realName = fragment(device, RealNameFragment.class);
        if (realName != null) {
            ((TextView) find(device.top(), "hl_account_realname_et_name")).setText("张三");
            ((TextView) find(device.top(), "hl_account_realname_et_idcard")).setText(ID);
            tap(find(device.top(), "hl_account_realname_commit"));
            assertTrue("sub-account screen", device.runUntil(() -> device.top() instanceof HLSubAccountActivity));
        }
        Activity sub = device.top();
        if (row < 0) {
            tap(find(sub, "hl_sdk_sub_main_account_enter"));
        } else {
            ViewGroup list = (ViewGroup) find(sub, "hl_sdk_sub_recyclerView");
            tap(list.getChildAt(row).findViewById(ResUtils.getViewId("hl_account_sub_item_enter")));
        }
        assertTrue("login screens closed", device.runUntil(() -> device.top() instanceof AppActivity));
    }

    /**
     * Taps a button behind a one-second double-tap guard (wall clock): the screens ignore a tap that
     * comes within a second of the last one, so wait until a second has passed since the last tap here.
     */
    public static void tap(android.view.View button) {
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        button.performClick();
        lastTap = System.currentTimeMillis();
    }

    public static android.view.View find(Activity activity, String id) {
        return activity.findViewById(ResUtils.getViewId(id));
    }

    /** The fragment of that class showing in the top HLAccountActivity, or null. */
    public static <T extends Fragment> T fragment(Device device, Class<T> cls) {
        if (device.top() instanceof HLAccountActivity) {
            for (Fragment fragment : device.top().getFragmentManager().getFragments()) {
                if (cls.isInstance(fragment) && fragment.getView() != null) {
                    return cls.cast(fragment);
                }
            }
        }
        return null;
    }
}
