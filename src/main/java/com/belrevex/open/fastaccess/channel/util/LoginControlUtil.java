/*
 * Returns true unless ViewUtils.isFastDoubleClick reports a fast repeat under the fixed key
 * "LoginControlUtil".
 */
package com.belrevex.open.fastaccess.channel.util;

import com.belrevex.access.open.fastaccess.utils.ViewUtils;

/**
 * 登录频率控制：1秒内只放行一次
 */
public class LoginControlUtil {
	public static boolean check() {
		return !ViewUtils.isFastDoubleClick("LoginControlUtil");
	}
}
