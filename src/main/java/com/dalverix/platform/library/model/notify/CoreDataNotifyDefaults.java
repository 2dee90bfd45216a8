/*
 * No-op report callbacks for a CoreDataNotify: each static method takes the receiving notify
 * object first and ignores everything passed to it.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.NotifyDataAdv;
import com.dalverix.platform.library.model.notify.jni.NotifyData;

import java.util.Map;

public final class CoreDataNotifyDefaults {
    public static void ReportData(CoreDataNotify coreDataNotify, NotifyData notifyData) {
    }

    /**
     * The raw Map overload is empty too, so nothing in the map is read.
     */
    public static void ReportData(CoreDataNotify coreDataNotify, Map dataM) {
    }

    public static void ReportDataAdv(CoreDataNotify coreDataNotify, NotifyDataAdv data) {
    }
}
