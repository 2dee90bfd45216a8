/*
 * Copies plain text to the system clipboard and optionally shows a toast message afterwards. The
 * two-argument overload routes to the three-argument one with no message.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClipUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ClipUtils() {
    }

    public static void copyText(Context context, String content, String tips) {
        // The body runs only when the patch proxy does not handle the call.
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
            ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService("clipboard");
            ClipData mClipData = ClipData.newPlainText(null, content);
            clipboardManager.setPrimaryClip(mClipData);
            // An empty or null message suppresses the toast.
            if (!TextUtils.isEmpty(tips)) {
                ToastUtils.toast(tips);
            }

        }
    }

    public static void copyText(Context context, String content) {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "", new Class[0], Void.TYPE).isSupported) {
            // Passing an empty message means no toast is shown.
            copyText(context, content, "");
        }
    }
}
