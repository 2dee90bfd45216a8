/*
 * Static permission lifecycle hooks. resume and stop do nothing, and a permission result is
 * written to the debug log with its request code, permissions and grants.
 */
package com.belrevex.open.fastaccess.channel.permission;

import android.app.Activity;
import android.content.Context;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

import java.util.Arrays;

/**
 * 权限流程钩子；权限申请由接入层完成，这里只记录
 */
public class PermissionUtil {
	public static void onResume(Context context) {
	}

	public static void onStop(Context context) {
	}

	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		// Arrays.toString renders a null array as "null", so a result still logs when an array is
		// missing.
		LogUtil.d("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
	}
}
