/*
 * Bridges native data callbacks to Java listeners, and forwards data, logs and device-info
 * requests to native. The constructor schedules registration of cppDataNotify with ConfigNative,
 * so the callback object reaches native only when that task runs after dataInstance first creates
 * the instance. Register files listeners per AdType in notifyMap. The two callbacks deliver the
 * raw map, a NotifyData built by createNotifyData, or a NotifyDataAdv to those listeners.
 */
package com.dalverix.platform.library;

import android.util.Log;

import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.NotifyDataAdv;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.jni.CppDataNotify;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.dalverix.platform.library.service.ConfigNative;
import com.dalverix.platform.library.service.DataNative;
import com.dalverix.platform.library.service.NetworkNative;
import com.dalverix.platform.library.util.MapUtil;
import com.dalverix.platform.library.util.StringUtil;
import com.dalverix.platform.library.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccessDataMgr extends BaseManager {

    private static AccessDataMgr instance;
    /**
     * Listeners per AdType. Reads and writes of these lists hold the AccessDataMgr.class lock; the
     * map itself is also read before taking it.
     */
    private Map<AdType, List<CoreDataNotify>> notifyMap = new ConcurrentHashMap<>();

    /**
     * Callback object handed to native. Both methods check notifyMap outside the lock, fetch the
     * list inside it, and log "Ad Type not support" when no listener was ever registered for the
     * type.
     */
    private CppDataNotify cppDataNotify = new CppDataNotify() {
        @Override
        public void DataCallback(AdType adType, Map<String, String> data) {
            if (notifyMap.containsKey(adType)) {
                synchronized (AccessDataMgr.class) {
                    List<CoreDataNotify> notifyList = notifyMap.get(adType);
                    if (notifyList != null) {
                        for (CoreDataNotify notify : notifyList) {
                            // For AF and FireBase only the first listener gets the raw map, then
                            // the loop stops. Other types build a fresh NotifyData per listener,
                            // so listeners never share one object. Exceptions here are not caught.
                            if(adType == AdType.AF || adType == AdType.FireBase){
                                notify.ReportData(data);
                                break;
                            }
                            NotifyData notifyData = createNotifyData(data);
                            Log.i("Access cppDataNotify", notifyData.getExtendAction());
                            notify.ReportData(notifyData);
                        }
                    } else Log.i("Access-Core-Java", "Core Data Notify Empty");
                }
                return;
            }

            Log.i("Access-Core-Java", "Ad Type not support");
        }

        @Override
        public void ObjectCallback(AdType type, NotifyDataAdv advNotifyData) {
            if (notifyMap.containsKey(type)) {
                synchronized (AccessDataMgr.class) {
                    // Every listener gets the same advNotifyData. A Throwable from one listener is
                    // logged and ends the loop, so later listeners miss that call.
                    try {
                        List<CoreDataNotify> notifyList = notifyMap.get(type);
                        if (notifyList != null) {
                            for (CoreDataNotify notify : notifyList) {
                                notify.ReportDataAdv(advNotifyData);
                            }
                        } else Log.i("Access-Core-Java", "Core Data Notify Empty");
                    } catch (Throwable t) {
                        Log.i("Access-Core-Java", "Error ReportAdv " + t.getMessage());
                    }
                }
                return;
            }

            Log.i("Access-Core-Java", "Ad Type not support");
        }
    };

    private AccessDataMgr() {
        // The field initializer has already run, so cppDataNotify is set when this task reads it.
        ThreadUtil.TaskThreadExecute(() -> ConfigNative.registerData(cppDataNotify));
    }

    public static AccessDataMgr dataInstance() {
        if (instance == null) {
            instance = new AccessDataMgr();
        }

        return instance;
    }

    /**
     * Runs on the caller's thread and returns the native result as is.
     */
    public String Test() {
        return NetworkNative.test();
    }

    public void DeviceInfo() {
        ThreadUtil.TaskThreadExecute(NetworkNative::deviceInfo);
    }

    /**
     * Synchronous, unlike SendLog and DeviceInfo; the map is passed through MapUtil.filterEmpty
     * first.
     */
    public void SendData(DataType dataType, Map<DataFlag, String> data) {
        DataNative.sendData(dataType.getType(), MapUtil.filterEmpty(data));
    }

    public void SendLog(String log) {
        if (StringUtil.isNullOrEmpty(log)) return;

        // A newline is appended, so "boot" is sent as "boot\n"; null or empty logs are dropped
        // before any task is scheduled.
        String formatLog = log + "\n";
        ThreadUtil.TaskThreadExecute(() -> DataNative.sendLog(formatLog));
    }

    public void Register(AdType adType, CoreDataNotify notify) {
        synchronized (AccessDataMgr.class) {
            Log.i("AccessDataMgr Register", adType.toString());
            // A new type gets a fresh list holding this listener. For a known type the listener is
            // appended only if contains finds no equal entry, so duplicate registrations are
            // ignored.
            if (!notifyMap.containsKey(adType)) {
                List<CoreDataNotify> notifyList = new ArrayList<>();
                notifyList.add(notify);
                notifyMap.put(adType, notifyList);
            } else {
                List<CoreDataNotify> notifyList = notifyMap.get(adType);
                if (notifyList == null) {
                    notifyList = new ArrayList<>();
                    notifyMap.put(adType, notifyList);
                }

                if (!notifyList.contains(notify)) {
                    notifyList.add(notify);
                }
            }
        }
    }

    /**
     * Fields are read under keys made from DataFlag ordinals, so a flag at ordinal 2 is looked up
     * under "2", and reordering DataFlag changes which key each field reads. Only the action uses
     * the literal key "ACTION".
     */
    private NotifyData createNotifyData(Map<String, String> data) {
        NotifyData notifyData = new NotifyData();
        notifyData.setAction(valueKey(data, "ACTION"));
        notifyData.setExtendAction(valueKey(data, DataFlag.EXTEND_ACTION.ordinal() + ""));
        notifyData.setServerName(valueKey(data, DataFlag.SERVER_NAME.ordinal() + ""));
        notifyData.setServerId(valueKey(data, DataFlag.SERVER_ID.ordinal() + ""));
        notifyData.setZoneName(valueKey(data, DataFlag.ZONE_NAME.ordinal() + ""));
        notifyData.setZoneId(valueKey(data, DataFlag.ZONE_ID.ordinal() + ""));
        notifyData.setRoleName(valueKey(data, DataFlag.ROLE_NAME.ordinal() + ""));
        notifyData.setRoleId(valueKey(data, DataFlag.ROLE_ID.ordinal() + ""));
        notifyData.setRoleLevel(valueKey(data, DataFlag.ROLE_LEVEL.ordinal() + ""));
        notifyData.setVip(valueKey(data, DataFlag.VIP.ordinal() + ""));
        notifyData.setBalance(valueKey(data, DataFlag.BALANCE.ordinal() + ""));
        notifyData.setPartName(valueKey(data, DataFlag.PARTYNAME.ordinal() + ""));
        notifyData.setGameData(valueKey(data, DataFlag.EXTRA.ordinal() + ""));
        notifyData.setResult(valueKey(data, DataFlag.CLASSFIELD.ordinal() + ""));
        notifyData.setReason(valueKey(data, DataFlag.CLASSFIELD.ordinal() + ""));
        // The item, order, currency, price, user and ad channel fields come from what getGameData
        // returns, not from the original map.
        notifyData.setItemId(valueKey(notifyData.getGameData(), "goodsId"));
        notifyData.setItemName(valueKey(notifyData.getGameData(), "goodsName"));
        notifyData.setOrderId(valueKey(notifyData.getGameData(), "orderId"));
        notifyData.setCurrency(valueKey(notifyData.getGameData(), "currency"));
        notifyData.setPrice(valueKey(notifyData.getGameData(), "price"));
        notifyData.setUserId(valueKey(notifyData.getGameData(), "userId"));
        notifyData.setAdChannel(valueKey(notifyData.getGameData(), "adChannel"));

        return notifyData;
    }

    private String valueKey(Map<String, String> data, String key) {
        // A missing key yields "" rather than null; data itself must not be null.
        return data.containsKey(key) ? data.get(key) : "";
    }
}
