/*
 * Classifies the device's connection as one of the string constants below. getNetWorkState needs
 * an active, available network and picks Wi-Fi first. Otherwise it gets a mobile subtype number,
 * from the mobile NetworkInfo on Android Q and later or from TelephonyManager before Q, and passes
 * it to getNetType to be mapped. LTE goes on to adjustNetworkType, which on Q and later reads the
 * hidden service state by reflection and reports 5G when the NR state text shows it. isWifi is a
 * separate deprecated Wi-Fi check.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class NetUtils {

    /*判断是否使用WIFI网络
     * true：使用WIFI网络
     * false：使用流量网络
     * 已过时，改用{@link android.net.ConnectivityManager getNetworkInfo}
     */
    @Deprecated
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every value that getNetWorkState returns is one of these constants.
     */
    public static final String NETWORK_UNKNOWN = "unknown";
    public static final String NETWORK_NONE = "errorNetwork";
    public static final String NETWORK_WIFI = "wifi";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_4G = "4G";
    public static final String NETWORK_5G = "5G";
    public static final String NETWORK_2G = "2G";


    /**
     * 返回的格式（wifi，2G，3G，4G，5G，unknown，errorNetwork）
     *
     * @return String
     */
    public static String getNetWorkState(Activity context) {
        // Returned when there is no connectivity service, no active network, or the active network
        // is unavailable.
        String netWorkType = "errorNetwork";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return netWorkType;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo != null) {
                NetworkInfo.State state = netInfo.getState();
                if (state != null) {
                    // Wi-Fi is checked before mobile, so it wins when both are up, and CONNECTING
                    // counts as Wi-Fi too.
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return NETWORK_WIFI;
                    }
                }
            }

            // 0 is TelephonyManager.NETWORK_TYPE_UNKNOWN and matches no case in getNetType. So on
            // Q and later, a missing or disconnected mobile network ends as "unknown".
            int networkType = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (netInfo != null) {
                    String sub = netInfo.getSubtypeName();
                    activeNetInfo.getSubtype();
                    activeNetInfo.getSubtypeName();
                    NetworkInfo.State state = netInfo.getState();
                    if (state != null) {
                        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                            // The subtype is taken from the active network rather than the mobile
                            // one. Subtype names such as "WCDMA" return 3G at once, without the
                            // numeric mapping.
                            networkType = activeNetInfo.getSubtype();
                            if (sub.equalsIgnoreCase("TD-SCDMA") || sub.equalsIgnoreCase("WCDMA") || sub.equalsIgnoreCase("CDMA2000")) {
                                return NETWORK_3G;
                            }
                        }
                    }
                }
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Before Q, the type comes straight from TelephonyManager and is mapped the same
                // way.
                networkType = telephonyManager.getNetworkType();
            }
            return getNetType(context, networkType);
        } else {
            return netWorkType;
        }
    }

    private static String getNetType(Activity context, int networkType) {
        String netWorkType = NETWORK_UNKNOWN;
        // Codes not listed here, including 0, leave the result as "unknown".
        switch (networkType) {
            // LTE is the only code that may be upgraded, and adjustNetworkType decides between 4G
            // and 5G.
            case TelephonyManager.NETWORK_TYPE_LTE:
                netWorkType = adjustNetworkType(context);
                break;
            case TelephonyManager.NETWORK_TYPE_NR:
                netWorkType = NETWORK_5G;
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                netWorkType = NETWORK_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                netWorkType = NETWORK_3G;
                break;
        }
        return netWorkType;
    }

    private static String adjustNetworkType(Activity context) {
        // Stays 4G unless, on Q or later, the service state is read and its text shows an NR
        // state. Any failure in the reflective call is caught and leaves 4G.
        String networkType = NETWORK_4G;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // getServiceState is hidden, so it is reached by reflection
                TelephonyManager telephonyManager = TelephonyManager.class.getConstructor(Context.class).newInstance(context);
                Method method = TelephonyManager.class.getDeclaredMethod("getServiceState");
                method.setAccessible(true);
                ServiceState serviceState = (ServiceState) method.invoke(telephonyManager);
                if (serviceState != null && isServiceStateFiveGAvailable(serviceState.toString())) {
                    networkType = NETWORK_5G;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            networkType = NETWORK_4G;
        }
        return networkType;
    }

    private static int getSubId() {
        // Returns the default data subscription id on Android N and later, and -1 on older
        // versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? SubscriptionManager.getDefaultDataSubscriptionId() : -1;
    }

    private static boolean isServiceStateFiveGAvailable(String connectState) {
        // Matches text in ServiceState.toString(). For example, a string containing
        // "nrState=CONNECTED" returns true, and an empty or null string returns false.
        return !TextUtils.isEmpty(connectState) && (
                connectState.contains("nrState=NOT_RESTRICTED")
                        || connectState.contains("nrState=CONNECTED")
        );
    }
}
