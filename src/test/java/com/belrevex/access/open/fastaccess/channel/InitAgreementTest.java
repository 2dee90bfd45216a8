package com.belrevex.access.open.fastaccess.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

import com.belrevex.access.open.fastaccess.listen.GlobalRegister;
import com.belrevex.access.open.fastaccess.view.HLAgreementDialog;
import com.belrevex.access.open.fastaccess.webview.HLBrowserActivity;
import com.dalverix.platform.library.AccessFetchMgr;
import com.wanda.fktk.wdgw.Device;

import java.lang.reflect.Field;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.ShadowBelrevexSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The privacy agreement the core asks for at init: its links open the agreement browser, and its
 * cancel button ends the app. The dialog cannot show (its link colours are hidden strings), so the
 * test acts as its own views would: it clicks the links it was given and calls its cancel listener.
 */
@RunWith(RobolectricTestRunner.class)
public class InitAgreementTest {

    @Test
    public void agreementLinksOpenTheBrowserAndCancelEndsTheApp() throws Exception {
        Device device = new Device();
        AppActivity game = (AppActivity) device.start(new Intent(device.app, AppActivity.class));
        device.runUntil(() -> ShadowDialog.getLatestDialog() instanceof HLAgreementDialog);

        HLAgreementDialog dialog = (HLAgreementDialog) ShadowDialog.getLatestDialog();
        // the launcher cover closes once the agreement is asked for
        assertTrue(GlobalRegister.getInstance().status);
        assertNull(GlobalRegister.getInstance().getRegister(GlobalRegister.RegisterType.PrivacyDialogNotify));

        SpannableStringBuilder content = (SpannableStringBuilder) field(dialog, "contentStr");
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(4, links.length);
        ClickableSpan privacy = links[1];
        assertEquals("《隐私政策》", content.subSequence(content.getSpanStart(privacy), content.getSpanEnd(privacy)).toString());
        privacy.onClick(null);
        Intent browser = shadowOf(device.app).getNextStartedActivity();
        assertEquals(HLBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(AccessFetchMgr.fetchInstance().ServerDynamicVal("privacy"), browser.getStringExtra("webUrl"));

        ((HLAgreementDialog.OnCancelClickListener) field(dialog, "cancelClickListener")).cancel();
        assertTrue(game.isFinishing());
        assertTrue(shadowOf(device.app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(ShadowBelrevexSDK.getCalls().toString(),
                ShadowBelrevexSDK.getCalls().stream().anyMatch(c -> c.contains("Event_InitSuccess")));
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
