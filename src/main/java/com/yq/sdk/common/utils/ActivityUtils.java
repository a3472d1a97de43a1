/*
 * Checks whether an activity is still usable, and finishes every activity in the list returned by
 * SDKUtils.getActivityList.
 */
package com.yq.sdk.common.utils;

import android.app.Activity;

import java.util.ArrayList;

/**
 * activity 工具
 */
public class ActivityUtils {

    /**
     * activity 是否还存活
     */
    public static boolean checkActivityLife(Activity activity) {
        // Null, finishing and destroyed activities all count as not alive.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 关闭所有记录的activity
     */
    public static void finishAllActivities() {
        // The loop runs over a copy, so changes to the underlying list while activities finish do
        // not disturb it. Activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(SDKUtils.getActivityList())) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
