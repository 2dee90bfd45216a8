/*
 * Covers the floating bar that appears after login. logIn takes a new account through real-name
 * entry and the main-account choice, reads the bar from HLFloatingBar's static myFloat field, and
 * waits until it is attached. The test checks that the bar starts half hidden at the left edge,
 * that a first tap brings it out and a second opens the user centre before the bar slides back,
 * and that a drag to the right settles it half hidden on the right edge. It also checks that
 * logout detaches the bar. Last, it clears myFloat and builds a bar for another ui type to check
 * its icon.
 */
package com.belrevex.access.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.belrevex.access.account.ui.HLAccountActivity;
import com.belrevex.access.account.ui.HLSubAccountActivity;
import com.belrevex.access.account.ui.WebviewActivity;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.GlobalConfig;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.wanda.fktk.wdgw.Device;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatingTest {

    /** Logs in with a new account (real name, then the main account) and returns the floating bar then shown. */
    static HLFloatingBar logIn(Device device) throws Exception {
        // Username login for a fresh account leads to the real-name form, so the wait requires the
        // account activity on top with its commit button present.
        AccessUserMgr.userInstance().UsernamePwdAuth("player01", "pass1234");
        device.runUntil(() -> device.top() instanceof HLAccountActivity
                && device.top().findViewById(ResUtils.getViewId("hl_account_realname_commit")) != null);
        View panel = device.top().getWindow().getDecorView();
        ((EditText) panel.findViewById(ResUtils.getViewId("hl_account_realname_et_name"))).setText("张三");
        ((EditText) panel.findViewById(ResUtils.getViewId("hl_account_realname_et_idcard"))).setText("11010519491231002X");
        panel.findViewById(ResUtils.getViewId("hl_account_realname_commit")).performClick();
        device.runUntil(() -> device.top() instanceof HLSubAccountActivity);
        device.top().findViewById(ResUtils.getViewId("hl_sdk_sub_main_account_enter")).performClick();
        // myFloat is static, so it is read with get(null) once the main account has been entered.
        Field field = HLFloatingBar.class.getDeclaredField("myFloat");
        field.setAccessible(true);
        HLFloatingBar bar = (HLFloatingBar) field.get(null);
        device.runUntil(() -> bar.getParent() != null);
        return bar;
    }

    /**
     * The bar's place is held in its window layout params: x and y are its screen position, and
     * width is its size.
     */
    static WindowManager.LayoutParams place(HLFloatingBar bar) {
        return (WindowManager.LayoutParams) bar.getLayoutParams();
    }

    @Test
    public void barShowsAfterLoginDragsToTheEdgeOpensTheUserCentreAndHidesOnLogout() throws Exception {
        Device device = new Device();
        device.startGame();
        HLFloatingBar bar = logIn(device);
        assertTrue(bar.isShowing());
        // Half hidden means x is minus half the width: a bar 100 wide sits at x -50, with only its
        // right half on screen.
        int half = -place(bar).width / 2;
        assertEquals(half, place(bar).x);

        // a tap on the half-hidden bar brings it out, a second one opens the user centre
        View icon = bar.getChildAt(0);
        icon.performClick();
        assertEquals(0, place(bar).x);
        // The first tap only moves the bar to x 0 and starts no activity.
        assertNull(shadowOf(device.app).peekNextStartedActivity());
        icon.performClick();
        Intent page = shadowOf(device.app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AccessFetchMgr.fetchInstance().ServerDynamicVal("userCenterUrl"), page.getStringExtra(WebviewActivity.PARAM));
        // After the page opens, the bar slides back to half hidden over later device steps, so the
        // wait polls x.
        assertTrue(device.runUntil(() -> place(bar).x == half));

        // dragged to the right half and let go, it moves with the finger and then settles half hidden on the right
        int y = place(bar).y;
        long now = SystemClock.uptimeMillis();
        // All events share one timestamp. A press at x 10 is followed by moves to 60 and 250, and
        // y shifts by 50; the params follow the finger, so x leaves the half-hidden value.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, y + 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 250, y + 50, 0));
        assertNotEquals(half, place(bar).x);
        assertEquals(y + 50, place(bar).y);
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 250, y + 50, 0));
        // Half hidden on the right: with a screen width of 1080 and a bar 100 wide, x is 1080 -
        // 100 + 50 = 1030.
        int right = HLFloatingBar.m_screenWidth - place(bar).width + place(bar).width / 2;
        assertTrue("x=" + place(bar).x, device.runUntil(() -> place(bar).x == right));

        FastSdk.logout();
        assertTrue(device.runUntil(() -> bar.getParent() == null));
        assertFalse(bar.isShowing());

        // a bar made for another ui type shows that type's icon
        GlobalConfig.uiType = "other";
        Field field = HLFloatingBar.class.getDeclaredField("myFloat");
        field.setAccessible(true);
        field.set(null, null);
        ImageView image = HLFloatingBar.newInstance(device.app).findViewById(ResUtils.getViewId("hl_account_floatbar_icon"));
        // For uiType "other" the expected drawable is icon_hl_floatbar_other, matched by the
        // resource id the image was created from.
        assertEquals(ResUtils.getDrawableId("icon_hl_floatbar_other"), shadowOf(image.getDrawable()).getCreatedFromResId());
        assertNull(device.failure);
    }
}
