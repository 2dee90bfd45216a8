/*
 * Runs a game purchase on a Robolectric device that is logged in, has WeChat installed and has a
 * session marked paid. The test reads the choice screen's labels by resource name, finds its pay
 * buttons by view tag, and takes the pay page's URL from the intent that launched it. It then
 * finds the game's own ActivityController among the device's controllers and cycles it through
 * pause and resume before waiting for the engine's pay-success push.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.belrevex.access.pay.ui.HLPayActivity;
import com.belrevex.access.pay.ui.PayWebViewActivity;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.service.PaySession;
import com.wanda.fktk.wdgw.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Choice screen, WeChat, the order's pay page, back in the game the order is finished and the
     * result reaches the engine. The pay page itself cannot show (its layout and WebView id are
     * hidden strings), so the run goes on as the device does when the game comes back to the front.
     */
    @Test
    public void payFromTheGameReachesTheEngine() {
        Device device = new Device();
        AppActivity game = device.startGame();
        PaySession.logIn(device);
        installWeChat(device);
        PaySession.setPaid(true);

        // The amount 600 shows on the choice screen as ¥6.0, one hundredth of it, and comes back
        // unchanged as price=600 in the pay page URL.
        BelrevexSDK.SDKPayAndroid("60金币", 600, "role-1", "gold_60", "CHINA", false);
        assertTrue(device.runUntil(() -> device.top() instanceof HLPayActivity));
        Activity choice = device.top();
        assertEquals("¥6.0", text(choice, "hl_pay_tv_price"));
        assertEquals("60金币", text(choice, "hl_pay_tv_desc"));
        assertNotNull(choice.getWindow().getDecorView().findViewWithTag("hl_pay_btn_2"));

        choice.getWindow().getDecorView().findViewWithTag("hl_pay_btn_1").performClick();
        assertTrue(device.runUntil(() -> device.top() instanceof PayWebViewActivity));
        String url = device.top().getIntent().getStringExtra("url");
        // The test does not fix the order id, so it checks only the text around it; payType=1 is
        // WeChat's code, as PayType.typeByValue(1) below confirms.
        assertTrue(url, url.startsWith("http://localhost:8080/pay?orderId=") && url.endsWith("&payType=1&price=600"));

        // get() on the Optional throws if the device holds no controller for the game's activity.
        ActivityController<? extends Activity> gameController = device.activities.stream()
                .filter(c -> c.get() == game).findFirst().get();
        gameController.pause().resume();
        assertTrue(ShadowBelrevexSDK.getCalls().toString(), device.runUntil(() -> ShadowBelrevexSDK.getCalls()
                .contains("nativePushEvent 6 Event_PaySuccess ")));

        // the core names pay types by their codes
        assertEquals(PayType.WxPAY, PayType.typeByValue(1));
        assertEquals(PayType.OTHER, PayType.typeByValue(10));
        assertEquals(PayType.MOL, PayType.typeByValue(18));
    }

    /**
     * Registers a launcher activity under WeChat's package, so a package manager query for
     * launchable apps returns it.
     */
    static void installWeChat(Device device) {
        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(device.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), weChat);
    }

    /**
     * Resolves the id by name at run time through getIdentifier, because the test looks the views
     * up by their resource names.
     */
    private static String text(Activity activity, String id) {
        return ((TextView) activity.findViewById(activity.getResources().getIdentifier(id, "id",
                activity.getPackageName()))).getText().toString();
    }
}
