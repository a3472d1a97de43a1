/*
 * Writes to android.util.Log under one fixed tag at warn, error, info or debug level, joining
 * every argument into a single message with spaces.
 */
package com.yq.fm.sdk.utils;

import android.util.Log;

/**
 * 框架日志
 */
public class LogUtils {
    private static final String TAG = "yqfm sdk ==>";

    public static void w(Object... args) {
        Log.w(TAG, join(args));
    }

    public static void e(Object... args) {
        Log.e(TAG, join(args));
    }

    public static void i(Object... args) {
        Log.i(TAG, join(args));
    }

    public static void d(Object... args) {
        Log.d(TAG, join(args));
    }

    private static String join(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            // Each argument, null included, is appended through its string form followed by a
            // space, so the message ends with a trailing space. A Throwable contributes only its
            // toString, not its stack trace.
            sb.append(arg).append(' ');
        }
        return sb.toString();
    }
}
