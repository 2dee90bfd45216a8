/*
 * Fetches the device OAID through MdidSdkHelper and hands it to an OaidInterface. The library
 * entry is initialised first, then InitSdk is called with a callback that delivers the OAID, or
 * null when no supplier is given. An exception thrown during setup also produces
 * onAccessSuccess(null), so callers always see the success method rather than an error.
 */
package com.belrevex.access.oaid;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;

public class OaidUtils {
    private static final String TAG = "hl_oaid";

    public static void getOaid(Activity activity, OaidInterface oaidInterface) {
        try {
            JLibrary.InitEntry(activity.getApplicationContext());
            long currentTimeMillis = System.currentTimeMillis();
            int status = MdidSdkHelper.InitSdk(activity, true, (isSupport, supplier) -> {
                Log.d(TAG, "---获取设备回调 isSupport=" + isSupport + ",_supplier=" + JSON.toJSONString(supplier));
                if (supplier == null) {
                    oaidInterface.onAccessSuccess(null);
                    return;
                }
                String oaid = supplier.getOAID();
                supplier.getVAID();
                supplier.getAAID();
                oaidInterface.onAccessSuccess(oaid);
            });
            Log.d(TAG, "status: " + status + ", totalTimes: " + (System.currentTimeMillis() - currentTimeMillis));
        } catch (Exception e) {
            e.printStackTrace();
            oaidInterface.onAccessSuccess(null);
        }
    }

}
