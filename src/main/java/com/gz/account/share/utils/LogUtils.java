/*
 * Writes log lines under ASLConstant.LOG_TAG at info, debug, warn or error level, joining the
 * arguments into one message.
 */
package com.gz.account.share.utils;

import android.util.Log;

import com.gz.account.share.constants.ASLConstant;

/**
 * 日志工具：参数以空格连接后输出
 */
public class LogUtils {

    /**
     * Joins with single spaces the way StringBuilder.append(Object) renders values, so null prints
     * "null" and an exception prints its toString, not a stack trace.
     */
    private static String join(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msgs) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(o);
        }
        return sb.toString();
    }

    public static void i(Object... msgs) {
        Log.i(ASLConstant.LOG_TAG, join(msgs));
    }

    public static void d(Object... msgs) {
        Log.d(ASLConstant.LOG_TAG, join(msgs));
    }

    public static void w(Object... msgs) {
        Log.w(ASLConstant.LOG_TAG, join(msgs));
    }

    public static void e(Object... msgs) {
        Log.e(ASLConstant.LOG_TAG, join(msgs));
    }
}
