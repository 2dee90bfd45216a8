/*
 * No-op system callbacks for a CoreSystemNotify: every static method takes the notify object first
 * and ignores its arguments, so nothing here loads, opens or updates.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.WebMode;

import java.util.List;

public final class CoreSystemNotifyDefaults {
    public static void OpenConfig(CoreSystemNotify coreSystemNotify, String content) {
    }

    /**
     * The WebMode overload is empty, like the plain one.
     */
    public static void OpenConfig(CoreSystemNotify coreSystemNotify, String content, WebMode webMode) {
    }

    public static void DoLoadingUI(CoreSystemNotify coreSystemNotify) {
    }

    public static void UpdateResourceSuccess(CoreSystemNotify coreSystemNotify) {
    }

    public static void LoadPatch(CoreSystemNotify coreSystemNotify, List patchList) {
    }
}
