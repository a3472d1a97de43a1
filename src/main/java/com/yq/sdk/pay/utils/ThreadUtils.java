package com.yq.sdk.pay.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池工具类
 */
public class ThreadUtils {

    /**
     * 固定线程数的线程池
     */
    public static ExecutorService getFixedPool(int size) {
        return new ThreadPoolExecutor4Util(size);
    }

    /**
     * 取消线程池中所有任务
     */
    public static void cancel(ExecutorService executorService) {
        executorService.shutdownNow();
    }

    public static class ThreadPoolExecutor4Util extends ThreadPoolExecutor {

        private ThreadPoolExecutor4Util(int size) {
            super(size, size, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }
    }
}
