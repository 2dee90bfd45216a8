/*
 * One shared instance installs the crash handler chain at most once: initCrashReport is
 * synchronized and guarded by the inited flag.
 */
package com.belrevex.open.fastaccess.channel.bugly;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.util.LogUtil;

/**
 * 崩溃上报：崩溃时先交给传入的处理器，再交给原有的默认处理器（没有时像JVM一样打印）
 */
public class BuglyDefaultImpl {
	private static final BuglyDefaultImpl instance = new BuglyDefaultImpl();
	private boolean inited;

	public static BuglyDefaultImpl getInstance() {
		return instance;
	}

	public synchronized void initCrashReport(Context context, String appChannel, String appId, boolean debug,
			final Thread.UncaughtExceptionHandler handler) {
		// This is logged on every call, including repeated calls that return early.
		LogUtil.d("initCrashReport appChannel:" + appChannel + ",debug:" + debug);
		if (inited) {
			return;
		}
		inited = true;
		// Captured before it is replaced, so the chain keeps whichever handler was installed
		// earlier.
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				// Any Throwable from the given handler, including a NullPointerException when the
				// handler is null, is logged and does not stop the earlier handler from running.
				try {
					handler.uncaughtException(thread, ex);
				} catch (Throwable t) {
					LogUtil.e("crash report failed", t);
				}
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				} else {
					System.err.print("Exception in thread \"" + thread.getName() + "\" ");
					ex.printStackTrace();
				}
			}
		});
	}
}
