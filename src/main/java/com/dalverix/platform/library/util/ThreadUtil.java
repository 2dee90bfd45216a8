package com.dalverix.platform.library.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    // the task thread: one thread, tasks run in the order they are queued
    private static final ExecutorService TASK_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TaskThread");
        thread.setDaemon(true);
        return thread;
    });

    public static void TaskThreadExecute(Runnable runnable) {
        TASK_THREAD.execute(runnable);
    }
}
