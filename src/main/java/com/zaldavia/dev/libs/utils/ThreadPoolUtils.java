/*
 * Holds one process-wide ThreadPoolExecutor, created on the first getInstance through a holder
 * class that the JVM initialises lazily and once.
 */
package com.zaldavia.dev.libs.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局线程池
 */
public class ThreadPoolUtils {
    private final ExecutorService executor;

    private ThreadPoolUtils() {
        int cores = Runtime.getRuntime().availableProcessors();
        // The queue is unbounded, so the pool never grows past its core size: with 4 cores, 4
        // threads run, further tasks wait, and the maximum of 8 is not reached.
        executor = new ThreadPoolExecutor(Math.max(2, cores), Math.max(4, cores * 2), 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    private static class ThreadPoolUtilsHolder {
        private static final ThreadPoolUtils instance = new ThreadPoolUtils();
    }

    public static ThreadPoolUtils getInstance() {
        return ThreadPoolUtilsHolder.instance;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
