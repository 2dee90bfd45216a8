/*
 * Opens a share in an external app when its package is installed. The share URL becomes the data
 * of a VIEW intent, and the title, content, image and callback link travel as string extras. When
 * the package lookup throws NameNotFoundException, a toast is shown instead and no intent is sent.
 */
package com.belrevex.access.channel.share.dqd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DongQiuDiShareUtils {
    private static final String DQD_PACKAGE_NAME = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void share(Activity activity,String shareTitle,String shareContent,String shareImg,String shareUrl,String callbackDlink) {
        if (PatchProxy.proxy(new Object[]{
                activity,
                shareTitle,
                shareContent,
                shareImg,
                shareUrl,
                callbackDlink
        }, null, changeQuickRedirect, true, "", new Class[]{}, void.class).isSupported) {
            return;
        }

        // The initial true is overwritten either way: getPackageInfo returns and leaves it true,
        // or it throws NameNotFoundException and the flag becomes false.
        boolean hasInstalledDqd = true;
        try {
            PackageManager packageManager = activity.getPackageManager();
            packageManager.getPackageInfo(DQD_PACKAGE_NAME, 0);
            hasInstalledDqd = true;
        } catch (PackageManager.NameNotFoundException e) {
            hasInstalledDqd = false;
        }
        if (hasInstalledDqd) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The intent names no target package, so the system picks an activity that handles the
            // VIEW action for this URI.
            Uri uri = Uri.parse(shareUrl);
            intent.setData(uri);
            intent.putExtra("share_title", shareTitle);
            intent.putExtra("share_content", shareContent);
            intent.putExtra("share_image", shareImg);
            intent.putExtra("share_callback_dlink", callbackDlink);
            activity.startActivity(intent);
        } else {
            ToastUtils.toast("");
        }
    }
}
