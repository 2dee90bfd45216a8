/*
 * Turns sandbox on in the copied access.config before the game starts, logs in, and places two
 * orders through order(). Cancelling the test dialog on the first order must push the "pay cancel"
 * failure. Confirming it on the second must push a failure with an empty message, open no web pay
 * page and report no success. The two orders are five seconds apart because of the pay cooldown.
 */
package com.belrevex.access.open.fastaccess.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.belrevex.access.pay.ui.HLPayActivity;
import com.belrevex.access.pay.ui.PayWebViewActivity;
import com.dalverix.platform.library.service.PaySession;
import com.wanda.fktk.wdgw.Device;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.cocos2dx.lua.BelrevexSDK;
import org.cocos2dx.lua.ShadowBelrevexSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaySandboxTest {

    /**
     * With sandbox=true in access.config the order shows a test dialog instead of the pay page:
     * cancel fails the pay, confirm finishes the order, which billing still answers unpaid.
     */
    @Test
    public void sandboxDialogCancelsOrFinishesTheOrderUnpaid() throws Exception {
        Device device = new Device();
        File config = new File(device.app.getExternalFilesDir(""), "access.config");
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        // The replace matches only this exact spacing. If it matches nothing, the sandbox dialog
        // never appears and the title check in order() fails.
        Files.write(config.toPath(), text.replace("\"sandbox\": \"false\"", "\"sandbox\": \"true\"")
                .getBytes(StandardCharsets.UTF_8));
        device.startGame();
        PaySession.logIn(device);

        Dialog dialog = order(device);
        // The order passes 600 as the amount, and the dialog must end with 6.0, that is 600 / 100.
        assertTrue(text(dialog, "hl_common_dialog_content"), text(dialog, "hl_common_dialog_content").endsWith("充值金额：6.0"));
        dialog.findViewById(id(dialog, "hl_common_dialog_cancel")).performClick();
        assertTrue(device.runUntil(() -> ShadowBelrevexSDK.getCalls().contains("nativePushEvent 7 Event_PayFail pay cancel")));

        Thread.sleep(5000); // the pay cooldown
        dialog = order(device);
        dialog.findViewById(id(dialog, "hl_common_dialog_confirm")).performClick();
        // On confirm the pay still fails, with an empty message after "Event_PayFail ".
        assertTrue(device.runUntil(() -> ShadowBelrevexSDK.getCalls().contains("nativePushEvent 7 Event_PayFail ")));
        assertFalse(device.activities.stream().anyMatch(c -> c.get() instanceof PayWebViewActivity));
        assertFalse(ShadowBelrevexSDK.getCalls().toString(), ShadowBelrevexSDK.getCalls().toString().contains("PaySuccess"));
    }

    /**
     * Remembers the last dialog so it waits for a new one, which must be showing. Between those
     * steps it waits for HLPayActivity on top and clicks the view tagged hl_pay_btn_1.
     */
    private static Dialog order(Device device) {
        Dialog before = ShadowDialog.getLatestDialog();
        BelrevexSDK.SDKPayAndroid("60金币", 600, "role-1", "gold_60", "CHINA", false);
        assertTrue(device.runUntil(() -> device.top() instanceof HLPayActivity));
        device.top().getWindow().getDecorView().findViewWithTag("hl_pay_btn_1").performClick();
        assertTrue(device.runUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, "hl_common_dialog_title").equals("测试"));
        return dialog;
    }

    private static int id(Dialog dialog, String name) {
        // Looks up a view id by its resource name in the dialog's package. getIdentifier returns 0
        // when no such id exists.
        return dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName());
    }

    private static String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(id(dialog, name))).getText().toString();
    }
}
