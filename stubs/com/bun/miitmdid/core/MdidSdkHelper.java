// Stand-in for the MSA OAID SDK (1.0.10-1.0.13 API). No phone maker's id service is here, so the OAID is a random
// id made once per install and kept in SharedPreferences; VAID and AAID are made from it and the package name.
// It answers through the listener at once and returns 0.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        SharedPreferences sp = context.getSharedPreferences("msa_mdid", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        String pkg = context.getPackageName();
        listener.OnSupport(true, new IdSupplier(oaid, uuid("vaid:" + oaid + ":" + pkg), uuid("aaid:" + oaid + ":" + pkg)));
        return 0;
    }

    private static String uuid(String value) {
        return UUID.nameUUIDFromBytes(value.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
