package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.UserInfo;

public final /* synthetic */ class CoreUserNotify$_CC {
    /**
     * Static no-op forms of Binding and RefreshUser. The receiving instance comes first.
     */
    public static /* synthetic */ void $default$Binding(CoreUserNotify coreUserNotify, AccountType accountType, boolean isSuccess) {
    }

    public static /* synthetic */ void $default$RefreshUser(CoreUserNotify coreUserNotify, UserInfo userInfo) {
    }
}
