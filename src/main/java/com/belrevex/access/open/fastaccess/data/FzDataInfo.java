/*
 * Lazily creates one shared instance whose init and sendData just forward to the inherited fzInit
 * and track, passing the activity, action and map unchanged.
 */
package com.belrevex.access.open.fastaccess.data;

import android.app.Activity;

import com.belrevex.access.open.fastaccess.channel.data.FzDataReport;

import java.util.Map;

/**
 * 方舟数据报送的单例入口，工作由 FzDataReport 完成
 */
public class FzDataInfo extends FzDataReport {
    private static FzDataInfo instance;

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public static synchronized FzDataInfo getInstance() {
        if (instance == null) {
            instance = new FzDataInfo();
        }
        return instance;
    }

    public void init(Activity activity) {
        fzInit(activity);
    }

    public void sendData(Activity activity, String action, Map<String, Object> data) {
        track(activity, action, data);
    }
}
