/*
 * Lazily created singleton that checks one runtime permission at a time. When the permission is
 * neither granted nor marked as refused in SPUtils, it starts the system request dialog. The
 * outcome arrives later in the Activity's onRequestPermissionsResult under the given request code,
 * where a handler such as KuaishouUtil.onRequestPermissionsResult matches it by that code.
 */
package com.belrevex.access.channel.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PermissionUtil {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile PermissionUtil instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mPermission;
    private int mRequestCode;

    private PermissionUtil() {
    }

    public static PermissionUtil getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], PermissionUtil.class);
        if (proxy.isSupported) {
            return (PermissionUtil) proxy.result;
        }
        if (instance == null) {
            synchronized (PermissionUtil.class) {
                if (instance == null) {
                    instance = new PermissionUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the caller may go ahead now and false when a request dialog was started.
     * context must be an Activity when a request is needed, because it is cast.
     */
    public boolean checkPermission(Context context, String permission, int requestCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "", new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A permission already refused once is not asked for again
        if (SPUtils.getInstance().getStatus(permission) || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Only the latest request's permission and code are kept on the instance; each new request
        // overwrites them.
        this.mRequestCode = requestCode;
        this.mPermission = permission;
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        return false;
    }
}
