/*
 * Calls the user-centre page's JavaScript interface directly on a WebviewActivity that Robolectric
 * builds but does not create, with a fresh activity for most calls. RefreshAccount must leave the
 * page open for a non-numeric id; for a numeric id it must finish the page and reach the core's
 * log. QuickCopy must fill the clipboard. OpenApplication turns a JSON type-and-data pair into a
 * QQ view intent, an email chooser, or nothing for an unhandled type. With activity checking
 * turned on, the QQ link then starts nothing and the page stays open.
 */
package com.belrevex.access.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.wanda.fktk.wdgw.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The user-centre page cannot open: its close button's id is a hidden string, so WebviewActivity stops in
 * initView. The page's calls into the app are made here as the page's script makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

    /**
     * buildActivity(...).get() returns the instance without running any lifecycle step, so the
     * inner interface can be made on it directly.
     */
    private static WebviewActivity page(Device device) {
        return Robolectric.buildActivity(WebviewActivity.class, new Intent(device.app, WebviewActivity.class)).get();
    }

    @Test
    public void pageScriptCallsReachTheAppAndTheCore() {
        Device device = new Device();
        device.startGame();

        WebviewActivity page = page(device);
        // "abc" is not a number, so the page is expected to stay open.
        page.new HLJavascriptInterface().RefreshAccount("abc");
        assertFalse(page.isFinishing());
        page.new HLJavascriptInterface().RefreshAccount("10000002");
        assertTrue(page.isFinishing());
        // The core reports the refresh under the "Access-Core" tag, and the wait polls that log
        // until the message appears.
        assertTrue(device.runUntil(() -> ShadowLog.getLogsForTag("Access-Core").stream()
                .anyMatch(log -> log.msg.startsWith("RefreshAccount: 10000002"))));

        page(device).new HLJavascriptInterface().QuickCopy("UID 10000001");
        ClipboardManager clipboard = (ClipboardManager) device.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("UID 10000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The uin in the data holds a dash, but the started intent carries 1000001, so the dash is
        // dropped before the link is viewed.
        page(device).new HLJavascriptInterface().OpenApplication("{\"type\":\"qq\",\"data\":\"mqqwpa://im/chat?uin=1000-001\"}");
        Intent qq = shadowOf(device.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa://im/chat?uin=1000001", qq.getDataString());
        page(device).new HLJavascriptInterface().OpenApplication("{\"type\":\"email\",\"data\":\"help@localhost\"}");
        // Email goes through a chooser, so the actual send intent is read from the chooser's
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(device.app).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("help@localhost", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        page(device).new HLJavascriptInterface().OpenApplication("{\"type\":\"wechat\",\"data\":\" \"}");
        // A wechat type with blank data starts no activity at all.
        assertNull(shadowOf(device.app).getNextStartedActivity());

        // QQ is not installed: the chat link opens nothing and the page stays
        shadowOf(device.app).checkActivities(true);
        WebviewActivity chat = page(device);
        chat.new HLJavascriptInterface().OpenApplication("{\"type\":\"qq\",\"data\":\"mqqwpa://im/chat?uin=1000001\"}");
        assertNull(shadowOf(device.app).getNextStartedActivity());
        assertFalse(chat.isFinishing());
    }
}
