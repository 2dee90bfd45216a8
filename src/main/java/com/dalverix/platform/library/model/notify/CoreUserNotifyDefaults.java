/*
 * No-op user callbacks for a CoreUserNotify: both static methods take the notify object first and
 * ignore the binding result and the user info.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.UserInfo;

public final class CoreUserNotifyDefaults {
    public static void Binding(CoreUserNotify coreUserNotify, AccountType accountType, boolean isSuccess) {
    }

    public static void RefreshUser(CoreUserNotify coreUserNotify, UserInfo userInfo) {
    }
}
