package com.belrevex.access.open.fastaccess.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.belrevex.access.open.fastaccess.utils.Logger;
import com.wanda.fktk.wdgw.Device;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The debug proxy: from the launch Uri (secret/host/port) and from FastSdk.setProxy/setRpc, to the core.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyTest {

    private static boolean core(String part) {
        return ShadowLog.getLogsForTag("Access-Core").stream().anyMatch(l -> l.msg.contains(part));
    }

    @Test
    public void launchUriAndSetProxyReachTheCoreAndLowPortsAreRefused() {
        Device device = new Device();
        // the launch Uri's proxy is a debug build's: a release build leaves it alone (checked at the end)
        device.app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // "+" in a query reads as a space; the SDK turns it back
        device.start(new Intent(device.app, AppActivity.class)
                .setData(Uri.parse("belrevex://debug?secret=a+b&host=127.0.0.1&port=9000")));
        device.run();
        assertTrue(core("configProxy 127.0.0.1:9000"));
        assertTrue(Logger.isDebug);

        // type 1: the debug socket
        FastSdk.setProxy(1, "key", "127.0.0.1", "9001");
        // ports below 1024 are refused
        FastSdk.setProxy(0, "key", "127.0.0.1", "80");
        FastSdk.setProxy(1, "key", "127.0.0.1", "81");
        FastSdk.setRpc("/v1/login", "127.0.0.1:9000");
        device.runUntil(() -> core("debug socket 127.0.0.1:9001"));

        assertTrue(core("debug socket 127.0.0.1:9001"));
        assertTrue(core("proxyRequest /v1/login 127.0.0.1:9000"));
        assertFalse(core("127.0.0.1:80"));
        assertFalse(core("127.0.0.1:81"));
        assertNull(device.failure);

        device.app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        Logger.isDebug = false;
        FastSdk.onCreate(Robolectric.buildActivity(Activity.class, new Intent()
                .setData(Uri.parse("belrevex://debug?secret=c&host=127.0.0.1&port=9002"))).setup().get());
        assertFalse(core("127.0.0.1:9002"));
        assertFalse(Logger.isDebug);
    }
}
