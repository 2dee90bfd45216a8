/*
 * Checks that game events fan out from the core to each configured tracker. The first @Before run
 * writes tracker settings into the local section of the device's access.config, grants
 * READ_PHONE_STATE and starts the game. Because the device is held in a static field, tests share
 * one game, and the trackers' recorded events build up across them. Each test sends role data, a
 * customer action or a login, and waits on one tracker-side marker. It then reads the tracker
 * classes' recorded lists and the log lines under the appsflyer tag.
 */
package com.belrevex.access.channel.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.analysys.AnalysysAgent;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.bytedance.applog.AppLog;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;
import com.uqm.crashsight.crashreport.CrashReport;
import com.wanda.fktk.wdgw.Device;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lua.BelrevexSDK;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The core's data fan-out to the trackers, with the trackers configured (test input written over the copied
 * access.config before the game starts; AppsFlyer's host is this machine). The game is started once for the class.
 */
@RunWith(RobolectricTestRunner.class)
public class DataFanOutTest {

    private static Device device;

    @Before
    public void startOnce() throws Exception {
        if (device != null) {
            return;
        }
        device = new Device();
        // The config is read, edited and written back before startGame, so the game starts with
        // these tracker values in place.
        File file = new File(device.app.getExternalFilesDir(""), "access.config");
        JSONObject config = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        JSONObject local = config.getJSONObject("local");
        local.put("ttAid", "1001");
        local.put("ttAppName", "game");
        local.put("ksSdkId", "2001");
        local.put("ksAppName", "game");
        local.put("gdtUserActionSetID", "3001");
        local.put("gdtaApSecretKey", "gdt-secret");
        local.put("androidCrashServerUrl", "http://127.0.0.1:9/crash");
        local.put("androidCrashSightId", "crash-app");
        local.put("afDevKey", "af-dev-key");
        local.put("afDomain", "localhost");
        Files.write(file.toPath(), config.toJSONString().getBytes(StandardCharsets.UTF_8));
        // Granted before startGame, so the permission is already held during initialisation.
        shadowOf(device.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        device.startGame();
    }

    /**
     * Matches by substring, so the fragment can sit anywhere in an entry's text; an empty list
     * gives false.
     */
    private static boolean has(List<String> events, String part) {
        return events.stream().anyMatch(e -> e.contains(part));
    }

    /**
     * AppsFlyer activity is seen only through messages logged under the "appsflyer---" tag, and
     * each call rereads the whole log.
     */
    private static List<String> appsFlyer() {
        return ShadowLog.getLogsForTag("appsflyer---").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void roleDataFromTheGameReachesEveryTracker() {
        // The first argument picks the report: "3" creates role r1 at level 1, and "2" then
        // reports the same role at level 7, as the create and level checks below expect.
        BelrevexSDK.SDKsetUserExtData("3", "", "", "r1", "Hero", "1", "z1", "Zone 1", "0", "0", "", "1.0", "1.0");
        BelrevexSDK.SDKsetUserExtData("2", "", "", "r1", "Hero", "7", "z1", "Zone 1", "0", "0", "", "1.0", "1.0");
        // Waits until the analytics level_up event and AppsFlyer's key 2 submission are both
        // recorded; the other trackers are then checked without waiting.
        device.runUntil(() -> has(AnalysysAgent.events, "level_up") && has(appsFlyer(), "submitted key:2 "));

        assertTrue(AppLog.events.toString(), has(AppLog.events, "create_gamerole {\"gamerole_id\":\"r1\"}"));
        assertTrue(AppLog.events.toString(), has(AppLog.events, "update_level {\"level\":7}"));
        assertTrue(TurboAgent.events.toString(), TurboAgent.events.contains("create_role r1"));
        assertTrue(TurboAgent.events.toString(), TurboAgent.events.contains("upgrade_role 7"));
        assertTrue(GDTAction.actions.toString(), GDTAction.actions.contains("CREATE_ROLE r1"));
        assertTrue(GDTAction.actions.toString(), GDTAction.actions.contains("UPDATE_LEVEL 7"));
        assertTrue(AnalysysAgent.events.toString(), has(AnalysysAgent.events, "create_role"));
        assertTrue(AnalysysAgent.events.toString(), has(AnalysysAgent.events, "\"role_level\":\"7\""));
        assertTrue(appsFlyer().toString(), has(appsFlyer(), "appsflyer submitted key:3 value:{"));
        assertTrue(appsFlyer().toString(), has(appsFlyer(), "appsflyer submitted key:2 value:{"));
        assertNull(device.failure);
    }

    @Test
    public void startPayReachesGdtAndFangZhouUnderOneName() {
        PlayerInfo info = new PlayerInfo();
        info.setExtendAction("start_pay");
        // Extra is a list of comma-separated key:value pairs; price 600 reaches the analytics
        // event as the number 600.
        info.setExtra("goodsId:g60,goodsName:Gem60,currency:CNY,price:600");
        FastSdk.report(EventType.CustomerAction, info);
        device.runUntil(() -> has(AnalysysAgent.events, "start_pay"));

        assertTrue(AnalysysAgent.events.toString(), has(AnalysysAgent.events, "\"price\":600"));
        assertTrue(GDTAction.actions.toString(), has(GDTAction.actions, "CHECKOUT Gem g60 1 CNY"));
    }

    @Test
    public void paymentRevenueReachesAppsFlyerInYuan() {
        PlayerInfo info = new PlayerInfo();
        info.setExtendAction("payment");
        // A price of 650 reaches AppsFlyer as af_revenue 6.5, which is 650 divided by 100.
        info.setExtra("goodsId:g6,goodsName:Gem6,currency:CNY,price:650,orderId:o-650");
        FastSdk.report(EventType.CustomerAction, info);
        device.runUntil(() -> has(appsFlyer(), "o-650"));

        assertTrue(appsFlyer().toString(), has(appsFlyer(), "\"af_revenue\":6.5"));
    }

    @Test
    public void crashReportsCarryTheDeviceIdThenTheUser() {
        // open_app at init: the udid, which the analytics alias also carries
        assertEquals("crash-app", CrashReport.appId);
        assertEquals(AnalysysAgent.aliasId, CrashReport.userId);
        String udid = CrashReport.userId;

        AccessUserMgr.userInstance().UsernamePwdAuth("player1", "secret1");
        device.run();
        // The fresh login is taken through real-name entry and two dialog closings, with queued
        // work run between them, until AppLog has a user id.
        AccessUserMgr.userInstance().RealName("张三", "11010519491231002X");
        AccessDynamicMgr.dynamicInstance().FinishDialog();
        device.run();
        AccessDynamicMgr.dynamicInstance().FinishDialog();
        device.runUntil(() -> AppLog.userUniqueId != null);

        // After login the crash user id becomes AppLog's unique user id, which must differ from
        // the udid it held at start.
        assertEquals(AppLog.userUniqueId, CrashReport.userId);
        assertNotEquals(udid, CrashReport.userId);
    }
}
