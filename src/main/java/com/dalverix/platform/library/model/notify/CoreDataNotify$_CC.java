package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.NotifyDataAdv;
import com.dalverix.platform.library.model.notify.jni.NotifyData;

import java.util.Map;

public final /* synthetic */ class CoreDataNotify$_CC {
    /**
     * Static no-op forms of the interface defaults. The receiving instance comes first, and all
     * arguments are ignored.
     */
    public static /* synthetic */ void $default$ReportData(CoreDataNotify coreDataNotify, NotifyData notifyData) {
    }

    public static /* synthetic */ void $default$ReportData(CoreDataNotify coreDataNotify, Map dataM) {
    }

    public static /* synthetic */ void $default$ReportDataAdv(CoreDataNotify coreDataNotify, NotifyDataAdv data) {
    }
}
