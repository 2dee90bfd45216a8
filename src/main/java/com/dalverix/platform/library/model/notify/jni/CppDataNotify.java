/*
 * Receives report data from the core for a given AdType destination, either as a string map or as
 * a NotifyDataAdv object.
 */
package com.dalverix.platform.library.model.notify.jni;

import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.NotifyDataAdv;

import java.util.Map;

/**
 * 核心分发报送数据的回调
 */
public interface CppDataNotify {
    void DataCallback(AdType adType, Map<String, String> data);

    void ObjectCallback(AdType adType, NotifyDataAdv data);
}
