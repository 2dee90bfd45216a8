/*
 * Asks for runtime permissions that are not yet granted and tracks pending requests in a static
 * set, so the same permission is not asked for twice before it is answered. For each missing
 * permission, the showRefusedTip choice is saved through SPUtils under the permission name
 * followed by "showRefusedTip", and then the request goes out. The answer arrives later through
 * the activity's permission result, where removePermission must clear the entry, and showDialog
 * can send the user to the app's settings page.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.belrevex.access.open.fastaccess.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionUtils {
    // permissions asked for and not yet answered
    private static final Set<String> sRequesting = new HashSet<>();

    /**
     * Below Android 6.0 permissions are granted at install, so request and its API 23
     * requestPermissions call are only reached on 6.0 or later.
     */
    private static boolean isGranted(Activity activity, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // the request code is Math.abs(permission.hashCode()) of the first permission, as FastSdk.hasPermission reads it
    private static void request(Activity activity, List<String> permissions) {
        synchronized (sRequesting) {
            // This changes the caller's list. For example, asking twice for CAMERA before any
            // answer leaves the second list empty, so nothing is requested.
            permissions.removeAll(sRequesting);
            if (permissions.isEmpty()) {
                return;
            }
            sRequesting.addAll(permissions);
        }
        activity.requestPermissions(permissions.toArray(new String[0]), Math.abs(permissions.get(0).hashCode()));
    }

    public static boolean checkPermission(Activity activity, String permission, boolean showRefusedTip) {
        if (isGranted(activity, permission)) {
            return true;
        }
        SPUtils.getInstance().setStatus(permission + "showRefusedTip", showRefusedTip);
        List<String> list = new ArrayList<>();
        list.add(permission);
        request(activity, list);
        return false;
    }

    public static void checkPermissions(Activity activity, String[] permissions, boolean showRefusedTip) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                SPUtils.getInstance().setStatus(permission + "showRefusedTip", showRefusedTip);
                list.add(permission);
            }
        }
        if (!list.isEmpty()) {
            request(activity, list);
        }
    }

    /**
     * Until this runs for a permission, request silently drops any later request for it.
     */
    public static void removePermission(String permission) {
        synchronized (sRequesting) {
            sRequesting.remove(permission);
        }
    }

    // the permission was refused: offer the app's system settings page
    public static void showDialog(Activity activity, String permission) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The empty cancel listener is still needed, because CommonDialog only shows and wires its
        // cancel button when one is set.
        new CommonDialog(activity)
                .setTitle("权限申请")
                .setContent("缺少权限：" + permission + "，请在设置中开启")
                .setConfirmBtnStr("去设置")
                .setConfirmClickListener(() -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                })
                .setCancelClickListener(() -> {
                })
                .show();
    }
}
