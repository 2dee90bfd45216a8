/*
 * Reads app-level facts. isFirstOpen keeps a one-time flag in the private "fastaccess"
 * preferences, and getPackageInfo copies this package's name, version name and version code into a
 * string map.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.Map;

public class SysUtil {

	/**
	 * True only on the first call after install; the flag is kept in shared preferences.
	 */
	public static boolean isFirstOpen(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences("fastaccess", Context.MODE_PRIVATE);
		boolean first = sp.getBoolean("firstOpen", true);
		if (first) {
			// apply updates the in-memory preferences at once and writes to disk later, so a
			// second call in the same process already returns false.
			sp.edit().putBoolean("firstOpen", false).apply();
		}
		return first;
	}

	public static Map<String, String> getPackageInfo(Activity activity) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			map.put("packageName", info.packageName);
			map.put("versionName", info.versionName);
			map.put("versionCode", String.valueOf(info.versionCode));
		} catch (Exception e) {
			// The map is still returned, holding only the entries put before the failure, possibly
			// none.
			LogUtil.w("getPackageInfo", e);
		}
		return map;
	}
}
