/*
 * Sets up the Tencent Cloud CLS log adapter with its network diagnosis plugin, using five values
 * read from AccessFetchMgr's local config, and then runs ping or TCP ping diagnostics whose
 * results go to the log. ping does nothing until init has succeeded, because it checks the static
 * isInit flag that init sets only after CLSAdapter.init returns. Errors in either method are
 * caught and logged rather than thrown to the caller.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessFetchMgr;
import com.tencentcloudapi.cls.android.CLSAdapter;
import com.tencentcloudapi.cls.android.CLSConfig;
import com.tencentcloudapi.cls.plugin.network_diagnosis.CLSNetDiagnosis;
import com.tencentcloudapi.cls.plugin.network_diagnosis.CLSNetDiagnosisPlugin;

public class ClsUtils {

    private static final String TAG = "cls";

    /**
     * Set to true only at the end of a successful init and never reset, so a failed or skipped
     * init leaves ping disabled.
     */
    private static boolean isInit = false;

    public static void init(Context context) {
        try {
            String accessKeyId = AccessFetchMgr.fetchInstance().LocalConfigVal("accessKeyId");
            String accessKeySecret = AccessFetchMgr.fetchInstance().LocalConfigVal("accessKeySecret");
            String appUniqueId = AccessFetchMgr.fetchInstance().LocalConfigVal("appUniqueId");
            String endpoint = AccessFetchMgr.fetchInstance().LocalConfigVal("endpoint");
            String topicId = AccessFetchMgr.fetchInstance().LocalConfigVal("topicId");
            // If any of the five values is empty, init logs and returns before registering the
            // plugin, and isInit stays false.
            if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(appUniqueId) || TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(topicId)) {
                Logger.data(TAG, "cls参数配置不正确");
                return;
            }
            CLSAdapter.getInstance().addPlugin(new CLSNetDiagnosisPlugin());
            CLSConfig config = new CLSConfig(context);
            config.endpoint = endpoint;
            config.accessKeyId = accessKeyId; //必填（账号或子账号SecretId）
            config.accessKeySecret = accessKeySecret; //必填（账号或子账号SecretKey）
            config.pluginAppId = appUniqueId;//日志采集的应用id（APPID）
            config.topicId = topicId;//这里填写你想要收集的错误日志上报到哪个主题下
            PackageManager pm = context.getPackageManager();
            config.appName = pm.getApplicationLabel(context.getApplicationInfo()).toString();
            // The versionCode int becomes a string, so 12 becomes "12". A NameNotFoundException
            // from getPackageInfo reaches the outer catch before isInit is set.
            config.appVersion = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode+"";
            config.debuggable = false;
            CLSAdapter.getInstance().init(config);
            isInit = true;
            Logger.data(TAG, "cls init success ");
        } catch (Exception e) {
            Logger.data(TAG, "cls exception! message: " + e.getMessage());
        }
    }

    public static void ping(String target) {
        if (!isInit) {
            Logger.data(TAG, "请先初始化cls");
            return;
        }
        if (TextUtils.isEmpty(target)) {
            return;
        }
        // A target without "@" is ignored without any log.
        if (target.contains("@")) {
            try {
                // Only the text before the first "/" is split on "@". For example, "u@host/x"
                // gives ["u","host"] and an ICMP ping to host, while "u@host@443" gives
                // ["u","host","443"] and a TCP ping to host on port 443. Any other piece count
                // does nothing.
                String[] args = target.split("/")[0].split("@");
                if (args.length == 2) {
                    CLSNetDiagnosis.getInstance()
                            .ping(args[1], new CLSNetDiagnosis.Output() {

                                // Intermediate output is discarded, and only the final result
                                // passed to onComplete is logged.
                                @Override
                                public void write(String s) {

                                }
                            }, new CLSNetDiagnosis.Callback() {
                                @Override
                                public void onComplete(String s) {
                                    Logger.data(TAG, "ping : " + s);
                                }
                            });
                } else if (args.length == 3) {
                    // A port that is not numeric throws NumberFormatException, which the catch
                    // below swallows, so no ping runs.
                    int port = Integer.parseInt(args[2]);
                    CLSNetDiagnosis.getInstance()
                            .tcpPing(args[1], port, new CLSNetDiagnosis.Output() {
                                @Override
                                public void write(String s) {

                                }
                            }, new CLSNetDiagnosis.Callback() {
                                @Override
                                public void onComplete(String s) {
                                    Logger.data(TAG, "tcpPing : " + s);
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
