/*
 * Builds two one-entry jars in the app's files directory and lists them with a third, absent jar
 * as patches in the copied access.config. The first jar holds this test's PatchesInfoImpl class
 * under its own entry path. The second holds the same bytes under another name. After the game
 * starts, the test waits until the analytics agent's recorded events show a success for the first
 * patch and a failure for the second. It then checks the failure's reason and strategy id, the
 * status flags stored under flag_fingerprint keys, and that the absent jar produced no event.
 */
package com.belrevex.access.open.fastaccess.hotfix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.analysys.AnalysysAgent;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.wanda.fktk.wdgw.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The core's LoadPatch (patches listed in the copied access.config, test input) runs the patch executor; each result
 * is reported through the data fan-out.
 */
@RunWith(RobolectricTestRunner.class)
public class HotFixTest {

    /** The patch's info class, found in the patch file by its name. */
    public static class PatchesInfoImpl {
    }

    /**
     * Writes a jar holding exactly one entry with the given name and bytes; try-with-resources
     * closes the stream, which completes the jar file, before it is returned.
     */
    private static File jar(File dir, String name, String entry, byte[] bytes) throws Exception {
        File file = new File(dir, name);
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new JarEntry(entry));
            out.write(bytes);
            out.closeEntry();
        }
        return file;
    }

    /**
     * Builds one patch record for the config; strategyId goes in as an int, yet the failure event
     * is expected to carry it as the string "8".
     */
    private static JSONObject patch(String flag, String md5, String path, int strategyId) {
        JSONObject patch = new JSONObject();
        patch.put("flag", flag);
        patch.put("originPatchFingerprint", md5);
        patch.put("localPath", path);
        patch.put("strategyId", strategyId);
        return patch;
    }

    /**
     * Requires the event name followed by a space, so a longer event name sharing the prefix does
     * not match, and the fingerprint as the JSON uniqueId value.
     */
    private static boolean reported(String event, String uniqueId) {
        return AnalysysAgent.events.stream().anyMatch(e -> e.startsWith(event + " ") && e.contains("\"uniqueId\":\"" + uniqueId + "\""));
    }

    @Test
    public void patchesFromTheCoreAreAppliedOrRefusedAndReported() throws Exception {
        Device device = new Device();
        File dir = device.app.getFilesDir();
        // Resource path of the compiled nested class, with slashes for dots and the $-joined
        // nested name, so the good jar holds it where a class loader looks for that class.
        String entry = PatchesInfoImpl.class.getName().replace('.', '/') + ".class";
        byte[] bytes;
        try (InputStream in = PatchesInfoImpl.class.getClassLoader().getResourceAsStream(entry)) {
            bytes = in.readAllBytes();
        }
        File good = jar(dir, "good.jar", entry, bytes);
        // Same bytes under an unrelated entry name, so the info class cannot be found by its name
        // in this patch and p2 is expected to fail.
        File bad = jar(dir, "bad.jar", "com/example/Other.class", bytes);
        File file = new File(device.app.getExternalFilesDir(""), "access.config");
        JSONObject config = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        JSONArray patches = new JSONArray();
        patches.add(patch("p1", "md5good", good.getPath(), 7));
        patches.add(patch("p2", "md5bad", bad.getPath(), 8));
        patches.add(patch("p3", "md5none", new File(dir, "missing.jar").getPath(), 9));
        config.put("patches", patches);
        // Written back before startGame so that the start reads the three patches.
        Files.write(file.toPath(), config.toJSONString().getBytes(StandardCharsets.UTF_8));
        device.startGame();
        // The wait's result is not asserted here; the assertions below repeat the checks so their
        // message can list every recorded event.
        device.runUntil(() -> reported("hotfix_success", "md5good") && reported("hotfix_failure", "md5bad"));

        assertTrue(AnalysysAgent.events.toString(), reported("hotfix_success", "md5good"));
        assertTrue(AnalysysAgent.events.toString(), AnalysysAgent.events.stream().anyMatch(e -> e.startsWith("hotfix_failure ")
                && e.contains("\"reason\":\"fail\"") && e.contains("\"strategyId\":\"8\"")));
        // a refused patch is remembered, so it is not tried again; a missing one is not reported
        assertTrue(SPUtils.getInstance().getStatus("p2_md5bad"));
        assertFalse(SPUtils.getInstance().getStatus("p1_md5good"));
        assertFalse(AnalysysAgent.events.toString(), AnalysysAgent.events.stream().anyMatch(e -> e.contains("md5none")));
        assertNull(device.failure);
    }
}
