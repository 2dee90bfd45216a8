/*
 * Robolectric tests of the real-name screen and its ID keyboard. The main test opens the screen
 * through a username/password login and walks the checks in order: empty name, empty ID, an entry
 * wiped by the clear key, an over-long ID cut to 18 characters with a wrong check digit that must
 * fail the login, and finally a fresh screen with a valid ID that leads to the sub-account screen
 * and a success event. Keys go straight to HLKeyboardView.onKey, and each submit waits out the
 * one-second double-tap guard. A second test uses the ID field on its own, with no touch listener
 * set.
 */
package com.belrevex.access.account.ui;

import static com.belrevex.access.account.ui.QuickLoginSteps.events;
import static com.belrevex.access.account.ui.QuickLoginSteps.find;
import static com.belrevex.access.account.ui.QuickLoginSteps.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrevex.access.account.view.HLIDCardEditText;
import com.belrevex.access.account.view.HLKeyboardView;
import com.belrevex.access.account.view.HLTipView;
import com.belrevex.access.account.view.KeyboardPopWindow;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.dalverix.platform.library.AccessUserMgr;
import com.wanda.fktk.wdgw.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    private Device device;

    /**
     * A first login asks for real name: empty fields are refused on the screen, an ID typed on the
     * ID keyboard with a wrong check digit fails the login, a valid one goes on to the sub-accounts.
     */
    @Test
    public void realNameOnTheIdKeyboardFailsOnABadIdAndPassesOnAGoodOne() throws InterruptedException {
        device = new Device();
        device.startGame();
        // Counts taken before any step, so later waits compare against this baseline and not
        // against absolute totals.
        int logins = events("Event_LoginSuccess").size();
        int failures = events("Event_LoginFail").size();

        Activity screen = openRealName(null);
        find(screen, "hl_account_realname_commit").performClick();
        assertEquals("请输入真实姓名", tip(screen));
        HLTipView tipView = (HLTipView) find(screen, "hl_account_tip");   // redrawn while it shows, it closes once
        // A one-element array, so the listener lambda can increment it.
        int[] closed = {0};
        tipView.setCloseListener(() -> closed[0]++);
        for (int i = 0; i < 3; i++) {
            // Three draws while the tip is showing. The assertion below expects exactly one close,
            // not one per draw.
            tipView.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
        }
        device.runUntil(() -> closed[0] > 0);
        assertEquals(1, closed[0]);
        ((TextView) find(screen, "hl_account_realname_et_name")).setText("李四");
        submit(screen);
        assertEquals("请输入身份证号码", tip(screen));

        type(screen, "110101", -10);                           // the clear key
        assertEquals("", idField(screen));
        // The -5 code is pressed after the digits and before the final '4', and the field must end
        // as the 18-character value checked next.
        type(screen, "1101011990030712349", -5, '4');     // 18 at most; wrong check digit: 4, not 3
        assertEquals("110101199003071234", idField(screen));
        screen.onBackPressed();                                // back only closes the keyboard
        assertFalse(keyboard(screen).isShowing());
        assertFalse(screen.isFinishing());
        submit(screen);
        assertTrue(device.runUntil(() -> events("Event_LoginFail").size() == failures + 1));
        assertFalse(device.top() instanceof HLSubAccountActivity);

        // Passing the old screen makes openRealName wait for a different top activity, so the
        // stale screen is not returned.
        screen = openRealName(screen);          // a new login opens a new real-name screen
        ((TextView) find(screen, "hl_account_realname_et_name")).setText("李四");
        type(screen, QuickLoginSteps.ID);
        assertEquals(QuickLoginSteps.ID, idField(screen));
        submit(screen);
        assertTrue("sub-account screen", device.runUntil(() -> device.top() instanceof HLSubAccountActivity));
        QuickLoginSteps.enter(device, -1);
        assertTrue(device.runUntil(() -> events("Event_LoginSuccess").size() == logins + 1));
        assertNull(device.failure);
    }

    /** The ID field, used with no touch listener, takes focus and taps. */
    @Test
    public void idFieldWithNoTouchListener() {
        Activity host = Robolectric.setupActivity(Activity.class);
        HLIDCardEditText field = new HLIDCardEditText(host);
        host.setContentView(field);
        assertTrue(field.requestFocus());
        // x = 1 puts the tap at the field's left edge, y = 5 near its top.
        tap(field, 1);
        assertTrue(field.isFocused());
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** Taps submit after its one-second double-tap guard (wall clock) has passed. */
    private static void submit(Activity screen) throws InterruptedException {
        // Sleeps 1100 ms, 100 ms past the one-second guard, because the guard reads the wall
        // clock.
        Thread.sleep(1100);
        find(screen, "hl_account_realname_commit").performClick();
    }

    private Activity openRealName(Activity previous) {
        AccessUserMgr.userInstance().UsernamePwdAuth("rn_user", "pass1234");
        // A fresh UsernamePwdAuth with the same user reaches the real-name screen again, because
        // the earlier failed submit left the account without a real name.
        assertTrue("real-name screen", device.runUntil(() -> device.top() != previous && fragment(device, RealNameFragment.class) != null));
        return device.top();
    }

    /** Focuses the ID field, which shows the ID keyboard, and presses its keys. */
    private void type(Activity screen, String digits, int... more) {
        find(screen, "hl_account_realname_et_idcard").requestFocus();
        // The wait's result is ignored here. The next assertion is the one that fails, with the
        // message "ID keyboard".
        device.runUntil(() -> keyboard(screen) != null && keyboard(screen).isShowing());
        assertTrue("ID keyboard", keyboard(screen).isShowing());
        HLKeyboardView keys = (HLKeyboardView) keyboard(screen).getContentView().findViewById(ResUtils.getViewId("keyboardview"));
        for (char digit : digits.toCharArray()) {
            // Each character is sent as its own code, so '1' is sent as key code 49.
            keys.onKey(digit, new int[] {digit});
        }
        for (int code : more) {
            keys.onKey(code, new int[] {code});
        }
    }

    private KeyboardPopWindow keyboard(Activity screen) {
        // Reads the fragment's mPopWindow field directly. It throws if no RealNameFragment is
        // showing, because fragment then returns null.
        return fragment(device, RealNameFragment.class).mPopWindow;
    }

    private static String idField(Activity screen) {
        return ((TextView) find(screen, "hl_account_realname_et_idcard")).getText().toString();
    }

    private static String tip(Activity screen) {
        return ((TextView) find(screen, "hl_account_tip")).getText().toString();
    }
}
