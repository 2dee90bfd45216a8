/*
 * Holds three shared executors whose sizes come from the processor count. With 8 processors the
 * core size is max(9, 3) = 9 and EXECUTOR's maximum is 17; with one processor they are 3 and 5.
 * EXECUTOR runs up to the core count, then queues up to 128 tasks, then adds threads up to its
 * maximum; those extra threads end after one idle second, and any further task is silently
 * dropped. CACHED_EXECUTOR queues nothing, so each task goes to an idle thread or to a new one,
 * and only threads above the core count time out. SCHEDULED_EXECUTOR keeps a fixed core count, and
 * all three pools share one thread factory.
 */
package com.belrevex.access.open.fastaccess.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于执行提交多个异步任务的线程池
 *
 */
public final class ThreadPoolManager {
    /**
     * CPU数量
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * 核心线程数
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1 > 3 ? CPU_COUNT + 1 : 3;
    /**
     * 最大线程数
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT > 1 ? CPU_COUNT * 2 + 1 : 5;
    /**
     * 闲置丢弃时间
     */
    private static final long KEEP_ALIVE = 1L;

    /**
     * 当所有核心线程都处于忙碌时，新增的任务会加入到这里
     */
    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(128);

    /**
     * 线程创建工厂
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // A single counter for the factory that all three pools share, so thread names run Thread
        // #1, #2 and onward across pools; AtomicInteger keeps the numbers unique when pools create
        // threads at the same time.
        private final AtomicInteger mCount = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable runnable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    "", new Class[]{}, Thread.class);
            if (result.isSupported) {
                return (Thread) result.result;
            }
            Thread thread = new Thread(runnable, "Thread #" + mCount.getAndIncrement());
            // Set explicitly because a new Thread otherwise inherits the priority of whichever
            // thread caused its creation.
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    };

    /**
     * 用于执行多线程的线程池
     */
    public final static ExecutorService EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
            KEEP_ALIVE, TimeUnit.SECONDS,
            WORK_QUEUE, THREAD_FACTORY,
            new ThreadPoolExecutor.DiscardPolicy());


    /**
     * 用于执行并发执行任务时，动态创建并缓存线程，可以提高已经创建的执行速度，如果处于空闲中的线程超过60秒
     * 则会被移除
     */
    public final static ExecutorService CACHED_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS, new SynchronousQueue<>(),THREAD_FACTORY,
            new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * 用于有定时任务需求时使用
     */
    public final static ScheduledExecutorService SCHEDULED_EXECUTOR = new ScheduledThreadPoolExecutor(CORE_POOL_SIZE, THREAD_FACTORY,
            new ThreadPoolExecutor.DiscardPolicy());
}
