/*
 * Connects platform data notifications to AnalyseSysUtil. fzInit reads the app key, upload URL and
 * BI ids from local config and initialises the agent. update registers a FangZhou listener that
 * turns each advanced notification into an event name and forwards it. track passes game-built
 * maps to gameTrack. Events reaching AnalyseSysUtil before fzInit are only logged and dropped.
 */
package com.belrevex.access.open.fastaccess.channel.data;

import android.app.Activity;

import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.NotifyDataAdv;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.CoreDataNotifyDefaults;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.fastaccess.utils.Logger;

import java.util.Map;

public class FzDataReport {
    private static final String TAG = "fangzhou---";

    public void update(final Activity activity) {
        Logger.data(TAG, "fangzhou Register");
        AccessDataMgr.dataInstance().Register(AdType.FangZhou, new CoreDataNotify() {
            @Override
            public void ReportData(Map<String, String> map) {
                // Plain string-map reports are handed to the library's default handler rather than
                // tracked here.
                CoreDataNotifyDefaults.ReportData(this, map);
            }

            @Override
            public void ReportDataAdv(NotifyDataAdv data) {
                try {
                    Logger.data(FzDataReport.TAG, "game send fz data:" + JSON.toJSONString(data));
                    String action;
                    // Base events are mapped from their DataType to create_role, level_up or
                    // enter_server. Any other base action returns without reporting anything.
                    if (data.isBaseEvent()) {
                        if (data.getAction() == DataType.CreateRole) {
                            action = AnalyseUserInfo.CREATE_ROLE;
                            AnalyseSysUtil.getInstance().track(activity, action, data);
                            return;
                        } else if (data.getAction() == DataType.LevelUp) {
                            action = "level_up";
                            AnalyseSysUtil.getInstance().track(activity, action, data);
                            return;
                        } else if (data.getAction() == DataType.EnterServer) {
                            action = AnalyseUserInfo.ENTER_SERVER;
                            AnalyseSysUtil.getInstance().track(activity, action, data);
                            return;
                        } else {
                            return;
                        }
                    }
                    // Non-base events use the extend action as the event name. If it is null, the
                    // equals calls inside AnalyseSysUtil.track throw, and the exception is caught
                    // and logged below.
                    action = data.getExtendAction();
                    AnalyseSysUtil.getInstance().track(activity, action, data);
                } catch (Exception e) {
                    Logger.data(FzDataReport.TAG, "fangzhou send Data exception:" + e.getMessage());
                }
            }

            @Override
            public void ReportData(NotifyData notifyData) {
            }
        });
    }

    public void fzInit(Activity activity) {
        Logger.data(TAG, "fangzhou start init");
        String fzAppKey = AccessFetchMgr.fetchInstance().LocalConfigVal("fzAppKey");
        String fzScheme = AccessFetchMgr.fetchInstance().LocalConfigVal("fzScheme");
        // The fzScheme value is used as the agent's upload URL, and debug mode is fixed at 0.
        AnalyseSysUtil.getInstance().initConfig(activity, fzAppKey, fzScheme, 0);
        // The BI ids are assigned after the agent is initialised. getAttribute adds them only when
        // they are non-empty.
        AnalyseSysUtil.mChannelId = AccessFetchMgr.fetchInstance().LocalConfigVal("biChannelId");
        AnalyseSysUtil.mGameId = AccessFetchMgr.fetchInstance().LocalConfigVal("biGameId");
    }

    public void track(Activity activity, String eventName, Map<String, Object> eventValue) {
        // Passes straight to gameTrack, which adds the common attributes to the caller's map but
        // does not drop empty values.
        AnalyseSysUtil.getInstance().gameTrack(activity, eventName, eventValue);
    }
}
