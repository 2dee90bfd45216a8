/*
 * Fetches device identifiers through the MSA SDK. init calls JLibrary.InitEntry first, logs the
 * error and carries on if it throws, then calls getDeviceIds. getDeviceIds starts
 * MdidSdkHelper.InitSdk, whose listener forwards the OAID, VAID and AAID to the inherited
 * onIdsValid.
 */
package com.belrevex.open.fastaccess.channel.msa;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * 通过MSA获取oaid等设备标识，由BaseApplication按类名加载
 */
public class MiitHelper extends MiitInterface {

    public void init(Context context) {
        // Delegates with a null callback.
        init(context, null);
    }

    @Override
    public void init(Context context, OaidAccessCallback callback) {
        try {
            JLibrary.InitEntry(context);
        } catch (Throwable e) {
            Log.w("fastaccess", "MSA InitEntry err:" + e.getMessage());
        }
        getDeviceIds(context);
    }

    @Override
    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, (isSupport, supplier) -> {
            // A null supplier ends the listener early, so onIdsValid is not called for that
            // result.
            if (supplier == null) {
                return;
            }
            onIdsValid(isSupport, supplier.getOAID(), supplier.getVAID(), supplier.getAAID(), null);
        });
        // The code is only logged; the identifiers reach onIdsValid through the listener, not
        // through this return value.
        Log.d("fastaccess", "MSA InitSdk:" + code);
    }
}
