/*
 * Reads the boolean "cloudEnv" entry from the app's manifest meta-data. It returns false when the
 * meta-data or the key is missing, or when the package lookup fails.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaUtil {

    /**
     * 判断当前是否为微端云游戏环境
     */
    public static boolean isWeiduanCloudGames(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                if (applicationInfo.metaData.containsKey("cloudEnv")) {
                    // Bundle.getBoolean returns false when the value under the key is not a
                    // boolean.
                    return applicationInfo.metaData.getBoolean("cloudEnv");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
