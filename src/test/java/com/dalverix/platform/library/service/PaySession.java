package com.dalverix.platform.library.service;

import com.belrevex.access.account.ui.HLSubAccountActivity;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.wanda.fktk.wdgw.Device;

/**
 * Test-only: logs in with the core calls the login screens make, and switches the billing
 * stand-in, which answers unpaid unless a test sets it paid.
 */
public class PaySession {

    public static void setPaid(boolean paid) {
        PaymentNative.paid = paid;
    }

    /** Username and password, then the real-name screen's and the sub-account screen's calls (main account). */
    public static void logIn(Device device) {
        AccessUserMgr.userInstance().UsernamePwdAuth("player1", "secret1");
        device.runUntil(() -> device.top() != null && !(device.top() instanceof org.cocos2dx.lua.AppActivity));
        AccessUserMgr.userInstance().RealName("张三", "11010519491231002X");
        AccessDynamicMgr.dynamicInstance().FinishDialog();
        device.runUntil(() -> device.top() instanceof HLSubAccountActivity);
        AccessDynamicMgr.dynamicInstance().FinishDialog();
        device.runUntil(() -> AuthorizationNative.store.getLongValue("session") != 0
                && device.top() instanceof org.cocos2dx.lua.AppActivity);
    }
}
