/*
 * Creates fixed-size thread pools and stops them; cancel uses shutdownNow, which tries to stop
 * running tasks and drops any queued ones.
 */
package com.yq.sdk.pay.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具类
 */
public class ThreadUtils {

    /**
     * 固定线程数的线程池
     */
    public static ExecutorService getFixedPool(int size) {
        return Executors.newFixedThreadPool(size);
    }

    /**
     * 取消线程池中所有任务
     */
    public static void cancel(ExecutorService executorService) {
        executorService.shutdownNow();
    }
}
