package com.belrevex.access.open.fastaccess.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.channel.request.AccessActivityDataInfo;
import com.belrevex.access.open.fastaccess.channel.request.AccessActivityType;
import com.wanda.fktk.wdgw.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The CD-key participation call reaches the core, which answers (its stand-in has no valid key: it refuses).
 */
@RunWith(RobolectricTestRunner.class)
public class ParticipateTest {

    private static long participations() {
        return ShadowLog.getLogsForTag("Access-Core").stream().filter(l -> l.msg.startsWith("participate ")).count();
    }

    /** The SDK's toasts show their text in their own view. */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    private static AccessActivityDataInfo code(String code) {
        AccessActivityDataInfo info = new AccessActivityDataInfo();
        info.setCode(code);
        return info;
    }

    @Test
    public void cdKeyReachesTheCoreOncePerClickAndEmptyCodesStayLocal() throws InterruptedException {
        Device device = new Device();
        device.startGame();

        FastSdk.accessParticipate(AccessActivityType.CD_KEY, code("ABC123"));
        // a second tap within a second is ignored (a tap comes some milliseconds after the last: the guard
        // counts only a later time)
        Thread.sleep(50);
        FastSdk.accessParticipate(AccessActivityType.CD_KEY, code("ABC123"));
        device.runUntil(() -> ShadowToast.getLatestToast() != null && participations() > 0);
        assertEquals(1, participations());
        assertEquals(true, ShadowLog.getLogsForTag("Access-Core").stream().anyMatch(l -> l.msg.contains("CODE=ABC123")));
        assertEquals("兑换码无效", text(ShadowToast.getLatestToast().getView()));

        device.run();
        FastSdk.accessParticipate(AccessActivityType.CD_KEY, code(""));
        device.run();
        assertEquals(1, participations());
        assertNull(device.failure);
    }
}
