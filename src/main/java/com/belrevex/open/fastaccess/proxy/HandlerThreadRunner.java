/*
 * Runs a given Runnable on whatever thread the implementation is bound to.
 */
package com.belrevex.open.fastaccess.proxy;

/**
 * 将任务放到指定线程（如gl线程）执行
 */
public interface HandlerThreadRunner {
	void runOnThread(Runnable runnable);
}
