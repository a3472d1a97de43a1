/*
 * Keeps the host Application in a static field along with a static list of live activities. init
 * adds the given activity. The first time init sees a new Application, it registers lifecycle
 * callbacks that add each created activity and remove each destroyed one. getApp returns null
 * until init has run, and getActivityList returns the live list itself.
 */
package com.yq.fm.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存 Application 并记录存活的 Activity
 */
public class SDKUtils {
    private static Application sApp;
    private static final List<Activity> sActivityList = new ArrayList<Activity>();

    public static void init(Activity activity) {
        // The contains check keeps duplicates out of the list, because the same activity may be
        // passed again or also reported through onActivityCreated.
        if (!sActivityList.contains(activity)) {
            sActivityList.add(activity);
        }
        // Returning early when the Application has not changed means the lifecycle callbacks are
        // registered only once per Application.
        if (sApp == activity.getApplication()) {
            return;
        }
        sApp = activity.getApplication();
        sApp.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                if (!sActivityList.contains(a)) {
                    sActivityList.add(a);
                }
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Removing on destroy keeps destroyed activities from being held in the static
                // list.
                sActivityList.remove(a);
            }
        });
    }

    public static Application getApp() {
        return sApp;
    }

    public static List<Activity> getActivityList() {
        return sActivityList;
    }
}
