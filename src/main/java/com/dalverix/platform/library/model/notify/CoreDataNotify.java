/*
 * Callback interface for reporting data, in three forms. Every method defaults to a no-op, so an
 * implementer overrides only the forms it handles.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.NotifyDataAdv;
import com.dalverix.platform.library.model.notify.jni.NotifyData;

import java.util.Map;

public interface CoreDataNotify {
    default void ReportData(Map<String, String> dataM){

    }

    default void ReportData(NotifyData data){

    }

    default void ReportDataAdv(NotifyDataAdv data){

    }
}
