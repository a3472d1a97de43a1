/*
 * Logs at verbose through error level under one tag, but only when both isInit and isShow are
 * true. Both start false, so nothing is printed until other code in this package sets them.
 * Arguments are joined with spaces and the result is trimmed.
 */
package com.yq.sdk.common.utils;

import android.util.Log;

import com.yq.sdk.common.constant.YQConstant;

/**
 * sdk日志，SDKUtils.initLog 打开日志功能，SDKUtils.controlLog 控制是否输出
 */
public class LogUtils {
    /**
     * The flags are package-private, so only classes in this package can switch logging on.
     */
    static boolean isInit = false;
    static boolean isShow = false;

    public static void v(Object... msg) {
        print(Log.VERBOSE, msg);
    }

    public static void d(Object... msg) {
        print(Log.DEBUG, msg);
    }

    public static void i(Object... msg) {
        print(Log.INFO, msg);
    }

    public static void w(Object... msg) {
        print(Log.WARN, msg);
    }

    public static void e(Object... msg) {
        print(Log.ERROR, msg);
    }

    private static void print(int level, Object... msg) {
        if (!isInit || !isShow) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // A null varargs array, as in e((Object[]) null), prints an empty message instead of
        // throwing.
        if (msg != null) {
            for (Object o : msg) {
                sb.append(o).append(' ');
            }
        }
        Log.println(level, YQConstant.LOG_TAG, sb.toString().trim());
    }
}
