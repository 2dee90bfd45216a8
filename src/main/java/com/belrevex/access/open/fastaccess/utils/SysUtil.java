/*
 * Collects device and app details as strings for reporting, reading hardware, memory, display,
 * telephony and package info. Most lookups catch failures, log them through Logger.e and return an
 * empty string (or 0 or null). getRatio, getAvailMemory, getAndroidId and setFuLLScreen catch
 * nothing, and getCarrier only guards against a null TelephonyManager.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;

public class SysUtil {

    public static String getMacFromHardware() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is used; if there is none, the method ends with
                // an empty string.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02X on a Byte prints its unsigned value, so the bytes 0x02 and 0xAB give
                    // "02:AB:" before the trailing colon is removed.
                    sb.append(String.format("%02X:", b));
                }
                // Guards the empty-address case, which then returns an empty string.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            Logger.e("getMacFromHardware: " + e.getMessage());
        }
        return "";
    }

    // index 0: total size of the external storage, else its available size (bytes)
    public static String getSDCardMemory(Activity activity, int index) {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return String.valueOf(index == 0 ? statFs.getTotalBytes() : statFs.getAvailableBytes());
        } catch (Exception e) {
            Logger.e("getSDCardMemory: " + e.getMessage());
            return "";
        }
    }

    public static String getRatio(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the system bars, and width and height follow the current rotation,
        // for example "1080x2340" in portrait.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getAvailMemory(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // availMem is measured in bytes.
        return String.valueOf(info.availMem);
    }

    public static String getTotalMemory() {
        String line = readLine("/proc/meminfo", "MemTotal");
        if (line == null) {
            return "";
        }
        // The MemTotal line is given in kB: "MemTotal:  3882400 kB" keeps the digits 3882400 and
        // returns 3975577600 bytes.
        String kb = line.replaceAll("\\D+", "");
        return kb.isEmpty() ? "" : String.valueOf(Long.parseLong(kb) * 1024);
    }

    public static String getCpuInfo() {
        String line = readLine("/proc/cpuinfo", "Hardware");
        if (line == null) {
            return Build.HARDWARE;
        }
        // For "Hardware\t: X" this returns "X"; if there is no colon, indexOf gives -1 and the
        // whole line is returned trimmed.
        return line.substring(line.indexOf(':') + 1).trim();
    }

    /**
     * Returns the first line that starts with prefix, or null when no line matches or the file
     * cannot be read.
     */
    private static String readLine(String file, String prefix) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
        } catch (Exception e) {
            Logger.e("read " + file + ": " + e.getMessage());
        }
        return null;
    }

    public static String getImei(Activity activity) {
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException without READ_PHONE_STATE, and a missing
            // TelephonyManager throws NullPointerException; both cases return an empty string.
            return tm.getDeviceId();
        } catch (Exception e) {
            Logger.e("getImei: " + e.getMessage());
            return "";
        }
    }

    public static String getCarrier(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperatorName();
    }

    /**
     * Shared by both version getters, which return an empty string or 0 when this fails.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            Logger.e("getPackageInfo: " + e.getMessage());
            return null;
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Activity activity) {
        PackageInfo info = getPackageInfo(activity);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAndroidId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setFuLLScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
