/*
 * No-op pay callbacks for a CorePayNotify: each takes the notify object first and discards the
 * lists and pay info it is given.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.PayInfo;

import java.util.List;

public final class CorePayNotifyDefaults {
    public static void CheckOk(CorePayNotify corePayNotify, List list, PayInfo info) {
    }

    public static void GoodsList(CorePayNotify corePayNotify, List goodsItemList) {
    }
}
