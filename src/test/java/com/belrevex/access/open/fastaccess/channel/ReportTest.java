package com.belrevex.access.open.fastaccess.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.analysys.AnalysysAgent;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.tencentcloudapi.cls.android.CLSAdapter;
import com.wanda.fktk.wdgw.Device;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * FastSdk.report from the game: the core gets the role data and the game's extra, and the game URLs in the extra are
 * pinged through CLS (configured by test input written over the copied access.config, pointed at this machine).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void reportKeepsTheGamesExtraWithTheCustomTagAndPingsEachGameUrlOnce() throws Exception {
        Device device = new Device();
        File file = new File(device.app.getExternalFilesDir(""), "access.config");
        JSONObject config = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        JSONObject local = config.getJSONObject("local");
        // These keys go into the "local" section, and the endpoint points CLS at this machine.
        local.put("accessKeyId", "cls-id");
        local.put("accessKeySecret", "cls-secret");
        local.put("appUniqueId", "cls-app");
        local.put("endpoint", "127.0.0.1");
        local.put("topicId", "cls-topic");
        Files.write(file.toPath(), config.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The metadata is set on the package manager's stored ApplicationInfo before startGame, so
        // the tag is present when the game starts.
        ApplicationInfo info = shadowOf(device.app.getPackageManager())
                .getInternalMutablePackageInfo(device.app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("customTag", "t7");
        device.startGame();

        AtomicInteger connections = new AtomicInteger();
        // Port 0 asks for any free port. The acceptor counts each accepted connection and returns
        // once accept throws, which happens when the try block closes the server.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            Thread acceptor = new Thread(() -> {
                while (true) {
                    try (Socket ignored = server.accept()) {
                        connections.incrementAndGet();
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            acceptor.start();
            PlayerInfo player = new PlayerInfo();
            player.setExtendAction("enter_game");
            player.setRoleId("r1");
            // The extra is a comma-separated list of key:value pairs; the gameServerUrl value
            // holds the protocol, host and port joined by "@".
            player.setExtra("gameServerUrl:tcp@127.0.0.1@" + server.getLocalPort() + ",zone:z1");
            FastSdk.report(EventType.CustomerAction, player);
            device.runUntil(() -> !CLSAdapter.getInstance().logs.isEmpty());
            // The same extra is reported a second time. The assertions below expect it to add no
            // CLS log and no connections.
            FastSdk.report(EventType.CustomerAction, player);
            device.run();

            assertEquals(CLSAdapter.getInstance().logs.toString(), 1, CLSAdapter.getInstance().logs.size());
            // After both reports there is one log, which must contain "received":3, and the
            // counter stands at 3: only the first report's ping reached the socket.
            assertTrue(CLSAdapter.getInstance().logs.get(0), CLSAdapter.getInstance().logs.get(0).contains("\"received\":3"));
            assertEquals(3, connections.get());

            // an entry without a colon keeps no game url from its ping
            player.setExtra("zone:z1,newbie,gameResourceUrl:tcp@127.0.0.1@" + server.getLocalPort() + "/res");
            FastSdk.report(EventType.CustomerAction, player);
            assertTrue(device.runUntil(() -> CLSAdapter.getInstance().logs.size() == 2));
            assertEquals(6, connections.get());
        }
        // the analytics reporter gets the game's pairs and the custom tag
        assertTrue(AnalysysAgent.events.toString(), AnalysysAgent.events.stream().anyMatch(e -> e.startsWith("enter_game ")
                && e.contains("\"zone\":\"z1\"") && e.contains("\"custom\":\"t7\"")));
        assertNull(device.failure);
    }
}
