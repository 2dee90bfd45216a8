package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.view.CommonDialog;
import com.wanda.fktk.wdgw.Device;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Permissions asked for by the engine (SDKsetPermission, checkPermission, the results it is pushed) and by the access
 * SDK (FastSdk.checkPermission(s), its refusal dialog, hasPermission).
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    // hashes to a negative number
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

    @Test
    public void permissionsFromTheEngineAndTheSdk() {
        Device device = new Device();
        AppActivity game = device.startGame();

        // engine: two missing permissions asked for with code 2; one event per answer
        BelrevexSDK.SDKsetPermission("[\"" + CAMERA + "\",\"" + AUDIO + "\"]");
        device.run();
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{CAMERA, AUDIO}, request.requestedPermissions);
        game.onRequestPermissionsResult(2, new String[]{CAMERA, AUDIO}, new int[]{DENIED, GRANTED});
        device.run();
        assertEquals("[[[\"" + CAMERA + "\",false]], []]", results().toString());
        // nothing the SDK asked for: no refusal dialog
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);

        shadowOf(device.app).grantPermissions(CAMERA, AUDIO);
        assertTrue(BelrevexSDK.checkPermission(CAMERA));
        BelrevexSDK.SDKsetPermission("[\"" + CAMERA + "\",\"" + AUDIO + "\"]");
        device.run();
        assertEquals("{}", results().get(2));
        BelrevexSDK.SDKsetPermission("not json");
        device.run();
        assertEquals(3, results().size());

        // SDK: the request code is the positive hash the SDK's own checks expect
        assertFalse(FastSdk.checkPermission(game, PHONE, true));
        request = shadowOf(game).getLastRequestedPermission();
        assertEquals(Math.abs(PHONE.hashCode()), request.requestCode);
        assertArrayEquals(new String[]{PHONE}, request.requestedPermissions);
        // asked again before the answer: not asked twice
        FastSdk.checkPermissions(game, new String[]{PHONE});
        assertEquals(request, shadowOf(game).getLastRequestedPermission());
        assertTrue(FastSdk.hasPermission(request.requestCode, PHONE, new int[]{GRANTED}));
        game.onRequestPermissionsResult(request.requestCode, new String[]{PHONE}, new int[]{DENIED});
        device.run();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // answered: it may be asked for again
        FastSdk.checkPermissions(game, new String[]{PHONE, CAMERA});
        assertArrayEquals(new String[]{PHONE}, shadowOf(game).getLastRequestedPermission().requestedPermissions);
        assertNull(device.failure);
    }

    private static List<String> results() {
        String prefix = "nativePushEvent 10 Event_PermissionResult ";
        return ShadowBelrevexSDK.getCalls().stream().filter(c -> c.startsWith(prefix))
                .map(c -> c.substring(prefix.length())).collect(Collectors.toList());
    }
}
