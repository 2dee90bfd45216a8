package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.WebMode;

import java.util.List;

public final /* synthetic */ class CoreSystemNotify$_CC {
    /**
     * Static no-op forms of the default methods. They take the receiving instance first and ignore
     * every argument.
     */
    public static /* synthetic */ void $default$OpenConfig(CoreSystemNotify coreSystemNotify, String str) {
    }

    public static /* synthetic */ void $default$OpenConfig(CoreSystemNotify coreSystemNotify, String str, WebMode weMode) {
    }

    public static /* synthetic */ void $default$DoLoadingUI(CoreSystemNotify coreSystemNotify) {
    }

    public static /* synthetic */ void $default$UpdateResourceSuccess(CoreSystemNotify coreSystemNotify) {
    }

    public static /* synthetic */ void $default$LoadPatch(CoreSystemNotify coreSystemNotify, List patchList) {
    }
}
