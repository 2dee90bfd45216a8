/*
 * Static session hooks for resume, pause and process kill. Each writes one fixed debug line
 * through LogUtil and touches no other state.
 */
package com.belrevex.open.fastaccess.channel.statistics;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

/**
 * 统计会话钩子；统计由接入层的数据上报完成，这里只记录
 */
public class StatisticsUtil {
	public static void onResume(Context context) {
		LogUtil.d("StatisticsUtil.onResume");
	}

	public static void onPause(Context context) {
		LogUtil.d("StatisticsUtil.onPause");
	}

	public static void onKillProcess(Context context) {
		LogUtil.d("StatisticsUtil.onKillProcess");
	}
}
