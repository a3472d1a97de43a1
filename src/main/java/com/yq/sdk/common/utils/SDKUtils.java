/*
 * Holds the process-wide Application and a list of live activities, kept current by lifecycle
 * callbacks that init registers. It also offers small helpers: log switches, installed-package
 * lookups, main-thread toasts and random strings. init must run before getApp or the activity list
 * return anything useful, and both are static state shared by every caller. Package lookups go
 * through one private helper that turns a missing package into null, which the public getters map
 * to 0 or an empty string.
 */
package com.yq.sdk.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * sdk核心工具：application、activity记录、日志开关、应用信息
 */
public class SDKUtils {
    /**
     * Null until init runs; ToastUtils reads it through getApp, so toasts made before init get a
     * null context.
     */
    private static Application sApp;
    private static final List<Activity> activityList = new ArrayList<>();

    /**
     * Adds an activity on create and again on resume, and removes it on destroy. The list
     * therefore holds activities that are not yet destroyed, including any created before init
     * that later resume.
     */
    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            track(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            track(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityList.remove(activity);
        }
    };

    /**
     * The contains check keeps each activity at most once, even though both create and resume call
     * this for the same activity.
     */
    private static void track(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 保存application并记录activity
     */
    public static void init(Application app) {
        // Calling again with the same Application does nothing. A different one moves the
        // callbacks across, so events are not reported twice, and clears the list so activities
        // from the old Application are dropped.
        if (sApp != app) {
            if (sApp != null) {
                sApp.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
            sApp = app;
            activityList.clear();
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public static Application getApp() {
        return sApp;
    }

    /**
     * Returns the live field itself, so callers see later lifecycle changes, and any edit they
     * make changes the tracked set.
     */
    public static List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * 打开或关闭日志功能
     */
    public static void initLog(boolean isInit) {
        LogUtils.isInit = isInit;
    }

    /**
     * 是否输出日志
     */
    public static void controlLog(boolean isShow) {
        LogUtils.isShow = isShow;
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvailable(Context context) {
        try {
            // Only the thrown NameNotFoundException signals that the package is absent; flag 0
            // asks for no extra package details.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // 0 stands for a package that could not be found, for example a package name that is not
        // installed.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // Gives an empty string both when the package is missing and when it has no version name.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged and reported as null; the public callers above turn that
            // null into their own defaults.
            LogUtils.e("getPackageInfo", packageName, e.toString());
            return null;
        }
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    public static void toast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Posts to the main looper so callers on any thread can use it. The toast is shown on a later
     * pass of the main loop, not before this method returns.
     */
    static void toast(final Context context, final String msg, final int duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, duration).show();
            }
        });
    }

    public static int byteToKb(int bytes) {
        // Integer division truncates: 1023 gives 0 and 2047 gives 1.
        return bytes / 1024;
    }

    /**
     * 随机字母数字字符串
     */
    public static String getRandomString(int length) {
        // Draws length characters from 62 letters and digits using java.util.Random; a length of 0
        // or less gives an empty string.
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
