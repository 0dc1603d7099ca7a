/*
 * Hands out process-wide executors that are each created on first request and then reused. These
 * are a scheduled pool and a fixed pool sized by MAX_THREADCOUNT, a single-thread executor and a
 * cached pool. Callers share the returned instances, so tasks from different callers queue
 * together.
 */
package com.lannezo.recoverlibrary.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ThreadPool {
    private static ScheduledExecutorService scheduledPool;
    private static ExecutorService fixedPool;
    private static ExecutorService singlePool;
    private static ExecutorService cachedPool;
    /**
     * Core thread count for both the scheduled pool and the fixed pool.
     */
    private static final int MAX_THREADCOUNT = 5;

    public static ScheduledExecutorService scheduledPool() {
        if (scheduledPool == null) {
            scheduledPool = new ScheduledThreadPoolExecutor(MAX_THREADCOUNT);
        }
        return scheduledPool;
    }

    public static ExecutorService fixedPool() {
        if (fixedPool == null) {
            fixedPool = Executors.newFixedThreadPool(MAX_THREADCOUNT);
        }
        return fixedPool;
    }

    public static ExecutorService singlePool() {
        if (singlePool == null) {
            singlePool = Executors.newSingleThreadExecutor();
        }
        return singlePool;
    }

    /**
     * The cached pool adds threads on demand and reuses idle ones; this class sets no upper bound.
     */
    public static ExecutorService cachedPool() {
        if (cachedPool == null) {
            cachedPool = Executors.newCachedThreadPool();
        }
        return cachedPool;
    }
}
