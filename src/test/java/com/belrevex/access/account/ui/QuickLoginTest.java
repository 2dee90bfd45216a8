/*
 * A Robolectric test of the account list that the game's login shows when history exists. Three
 * logins leave the history newest first. Each step opens the list's popup from the account field's
 * arrow, then taps a row's text to choose that account or its right view to delete it, and checks
 * both the shown account and the stored passports. Deletes are tried before the chosen row and at
 * the chosen row, and the login that follows must use the account shown. The popup is reached by
 * reflection on the fragment's private mPopWindow field.
 */
package com.belrevex.access.account.ui;

import static com.belrevex.access.account.ui.QuickLoginSteps.events;
import static com.belrevex.access.account.ui.QuickLoginSteps.find;
import static com.belrevex.access.account.ui.QuickLoginSteps.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belrevex.access.account.view.HLTextView;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.Account;
import com.wanda.fktk.wdgw.Device;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lua.BelrevexSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

    /**
     * Set at the start of the test method and read by the openAccountList and row helpers.
     */
    private Device device;

    /**
     * History three, two, one: the game's login opens the account list; choosing and deleting rows
     * keeps the shown account and the one logged in the same (a delete before or at the choice).
     */
    @Test
    public void chooseAndDeleteHistoryAccountsThenLogInTheShownOne() throws Exception {
        device = new Device();
        device.startGame();
        QuickLoginSteps.login(device, "ql_one");
        QuickLoginSteps.login(device, "ql_two");
        QuickLoginSteps.login(device, "ql_three");
        // Taken before the logout, so later login events can be matched by this uid.
        long two = uid("ql_two");
        AccessUserMgr.userInstance().Logout();

        QuickLoginFragment screen = openAccountList();
        assertEquals("ql_three", shown(screen));
        row(screen, 1, "hl_view_textview_textview");           // choose ql_two
        assertEquals("ql_two", shown(screen));
        row(screen, 0, "hl_view_textview_right");              // delete ql_three, before the choice
        assertEquals("ql_two", shown(screen));
        // Waits until the delete has reached the stored history. The order is newest first.
        assertTrue(device.runUntil(() -> passports().equals(List.of("ql_two", "ql_one"))));
        QuickLoginSteps.tap(find(device.top(), "hl_account_quicklogin_login"));
        QuickLoginSteps.enter(device, -1);
        assertTrue(QuickLoginSteps.last("Event_LoginSuccess"), QuickLoginSteps.last("Event_LoginSuccess").contains("\"uid\":\"" + two + "\""));

        AccessUserMgr.userInstance().Logout();
        screen = openAccountList();                            // ql_two, ql_one
        row(screen, 1, "hl_view_textview_textview");           // choose ql_one
        row(screen, 1, "hl_view_textview_right");              // and delete it: the first is shown again
        assertEquals("ql_two", shown(screen));
        int before = events("Event_LoginSuccess").size();
        QuickLoginSteps.tap(find(device.top(), "hl_account_quicklogin_login"));
        QuickLoginSteps.enter(device, -1);
        assertEquals(before + 1, events("Event_LoginSuccess").size());
        assertTrue(QuickLoginSteps.last("Event_LoginSuccess").contains("\"uid\":\"" + two + "\""));
        // Only ql_two is left, because ql_three and ql_one were both deleted from the list.
        assertEquals(List.of("ql_two"), passports());
        assertNull(device.failure);
    }

    private QuickLoginFragment openAccountList() {
        BelrevexSDK.SDKLogin(false);
        // The login with no one logged in and history present must show QuickLoginFragment in the
        // top HLAccountActivity.
        assertTrue("account list screen", device.runUntil(() -> fragment(device, QuickLoginFragment.class) != null));
        return fragment(device, QuickLoginFragment.class);
    }

    private static String shown(QuickLoginFragment screen) {
        return ((HLTextView) screen.getView().findViewById(ResUtils.getViewId("hl_account_quicklogin_account"))).getAccountName();
    }

    /** Opens the list from the account field's arrow and taps a view of a row. */
    private void row(QuickLoginFragment screen, int index, String view) throws Exception {
        // The arrow is clicked on every call because a choice or a delete closes the popup, as the
        // assertion at the end checks.
        screen.getView().findViewById(ResUtils.getViewId("hl_account_quicklogin_account"))
                .findViewById(ResUtils.getViewId("hl_view_textview_right")).performClick();
        Field field = QuickLoginFragment.class.getDeclaredField("mPopWindow");
        field.setAccessible(true);
        PopupWindow popup = (PopupWindow) field.get(screen);
        // The wait's result is not asserted. If the row never appears, getChildAt returns null and
        // the click below throws.
        device.runUntil(() -> ((ViewGroup) popup.getContentView()).getChildCount() > index);
        ((ViewGroup) popup.getContentView()).getChildAt(index).findViewById(ResUtils.getViewId(view)).performClick();
        assertTrue(!popup.isShowing());
    }

    private static List<String> passports() {
        // Passports in the stored history order, newest first, compared against whole lists such
        // as [ql_two, ql_one].
        return AccessFetchMgr.fetchInstance().AuthVector().stream().map(Account::getPassport).collect(Collectors.toList());
    }

    private static long uid(String passport) {
        // Throws NoSuchElementException when no history entry has that passport, since get() is
        // called on an empty Optional.
        return AccessFetchMgr.fetchInstance().AuthVector().stream().filter(a -> a.getPassport().equals(passport)).findFirst().get().getUid();
    }
}
