// Stand-in for the absent native platform core (its data report entry): fans each event out to the registered
// CppDataNotify, keyed as AccessDataMgr reads it, and keeps the last role data for orders.
package com.dalverix.platform.library.service;

import android.util.Log;

import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.AppInfoType;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.DynamicType;
import com.dalverix.platform.library.model.NotifyDataAdv;
import com.dalverix.platform.library.model.notify.jni.CppDataNotify;

import java.util.HashMap;
import java.util.Map;

public class DataNative {
    // the last role data the game reported
    static final Map<DataFlag, String> role = new HashMap<>();

    public static void sendData(int dataType, Map<DataFlag, String> data) {
        for (DataFlag flag : new DataFlag[]{DataFlag.ROLE_ID, DataFlag.ROLE_NAME, DataFlag.ROLE_LEVEL, DataFlag.ZONE_ID, DataFlag.SERVER_ID}) {
            if (data.containsKey(flag)) {
                role.put(flag, data.get(flag));
            }
        }
        CppDataNotify notify = ConfigNative.data;
        if (notify == null || AuthorizationNative.store == null) {
            return;
        }
        // a base event (enter server, level up, create role) reaches the trackers as that event, with no extend action
        if (dataType != DataType.CUSTOMER_ACTION.getType()) {
            data = new HashMap<>(data);
            data.remove(DataFlag.EXTEND_ACTION);
        }
        // Access and the trackers: "ACTION" and the DataFlag ordinals as text
        Map<String, String> map = new HashMap<>();
        map.put("ACTION", String.valueOf(dataType));
        for (Map.Entry<DataFlag, String> entry : data.entrySet()) {
            map.put(String.valueOf(entry.getKey().ordinal()), entry.getValue());
        }
        for (AdType type : new AdType[]{AdType.Access, AdType.TouTiao, AdType.KUAISHOU, AdType.GDT}) {
            notify.DataCallback(type, new HashMap<>(map));
        }
        // AppsFlyer: named keys, the extra's pairs flattened
        String extendAction = value(data, DataFlag.EXTEND_ACTION);
        String classField = value(data, DataFlag.CLASSFIELD);
        Map<String, Object> extra = new HashMap<>();
        for (String item : value(data, DataFlag.EXTRA).split(",")) {
            int index = item.indexOf(':');
            if (index > 0) {
                extra.put(item.substring(0, index).trim(), item.substring(index + 1).trim());
            }
        }
        Map<String, String> af = new HashMap<>();
        for (Map.Entry<String, Object> entry : extra.entrySet()) {
            af.put(entry.getKey(), entry.getValue().toString());
        }
        af.put("ACTION", String.valueOf(dataType));
        af.put("extendAction", extendAction);
        af.put("payState", classField.isEmpty() ? "success" : classField);
        notify.DataCallback(AdType.AF, af);
        // FangZhou: the object form, with the device values it reads
        NotifyDataAdv adv = new NotifyDataAdv();
        adv.setAction(String.valueOf(dataType));
        adv.setExtendAction(extendAction);
        adv.setServerName(value(data, DataFlag.SERVER_NAME));
        adv.setServerId(value(data, DataFlag.SERVER_ID));
        adv.setZoneName(value(data, DataFlag.ZONE_NAME));
        adv.setZoneId(value(data, DataFlag.ZONE_ID));
        adv.setRoleName(value(data, DataFlag.ROLE_NAME));
        adv.setRoleId(value(data, DataFlag.ROLE_ID));
        adv.setRoleLevel(value(data, DataFlag.ROLE_LEVEL));
        adv.setVip(value(data, DataFlag.VIP));
        adv.setBalance(value(data, DataFlag.BALANCE));
        adv.setPartName(value(data, DataFlag.PARTYNAME));
        adv.setResult(classField.isEmpty());
        adv.setReason(classField);
        extra.put("udid", AuthorizationNative.store.getString("udid"));
        extra.put("androidid", DynamicNative.deviceInfo.getOrDefault(DynamicType.AndroidId.getType(), ""));
        extra.put("oaid", DynamicNative.deviceInfo.getOrDefault(DynamicType.Oaid.getType(), ""));
        extra.put("package_belong", DynamicNative.appInfo.getOrDefault(AppInfoType.AppBundleId.ordinal(), ""));
        adv.setGameDataAdv(extra);
        notify.ObjectCallback(AdType.FangZhou, adv);
    }

    private static String value(Map<DataFlag, String> data, DataFlag flag) {
        String value = data.get(flag);
        return value == null ? "" : value;
    }

    /**
     * An event the core itself reports (login, logout, pay steps); classField is empty on success.
     */
    static void report(String extendAction, String classField, String extra) {
        Map<DataFlag, String> data = new HashMap<>();
        data.put(DataFlag.EXTEND_ACTION, extendAction);
        data.put(DataFlag.CLASSFIELD, classField);
        data.put(DataFlag.EXTRA, extra);
        data.putAll(role);
        sendData(DataType.CUSTOMER_ACTION.getType(), data);
    }

    public static void sendLog(String log) {
        Log.i(ConfigNative.TAG, log.trim());
    }
}
