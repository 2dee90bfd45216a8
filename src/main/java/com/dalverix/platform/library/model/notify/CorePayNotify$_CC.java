package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.PayInfo;

import java.util.List;

public final /* synthetic */ class CorePayNotify$_CC {
    /**
     * Static no-op forms of the default methods. The receiving instance comes first.
     */
    public static /* synthetic */ void $default$CheckOk(CorePayNotify corePayNotify, List list, PayInfo info) {
    }

    public static /* synthetic */ void $default$GoodsList(CorePayNotify corePayNotify, List goodsItemList) {
    }
}
