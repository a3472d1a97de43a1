/*
 * Lazily created singleton that checks the app manifest: whether every SDK-required permission is
 * requested and whether every named activity is declared. Both checks log each missing item
 * instead of stopping at the first. Both return false when the package info cannot be read.
 */
package com.yq.sdk.common.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yq.sdk.common.constant.YQConstant;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 检查manifest中的权限与activity配置
 */
public class SDKCheckUtils {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SDKCheckUtils instance;

    private SDKCheckUtils() {
    }

    public static SDKCheckUtils getInstance() {
        if (instance == null) {
            synchronized (SDKCheckUtils.class) {
                if (instance == null) {
                    instance = new SDKCheckUtils();
                }
            }
        }
        return instance;
    }

    /**
     * manifest 是否申请了sdk需要的所有权限
     */
    public boolean isSDKManifestOK(Context context) {
        PackageInfo info = getPackageInfo(context, PackageManager.GET_PERMISSIONS);
        if (info == null) {
            return false;
        }
        // A manifest with no permissions gives an empty list, so every required permission is
        // reported missing.
        List<String> requested = info.requestedPermissions == null ? Arrays.<String>asList()
                : Arrays.asList(info.requestedPermissions);
        boolean ok = true;
        for (String permission : YQConstant.PERMISSIONS) {
            // Matching uses exact string equality, so a permission must appear in the manifest
            // exactly as written in the SDK list.
            if (!requested.contains(permission)) {
                LogUtils.e("manifest 缺少权限：" + permission);
                ok = false;
            }
        }
        return ok;
    }

    /**
     * manifest 是否声明了所有的activity
     */
    public boolean checkActivitiesConfig(Context context, String[] activities) {
        PackageInfo info = getPackageInfo(context, PackageManager.GET_ACTIVITIES);
        if (info == null) {
            return false;
        }
        // ActivityInfo.name holds the fully qualified class name, so the names passed in must be
        // fully qualified too; ".MainActivity" would not match.
        Set<String> declared = new HashSet<>();
        if (info.activities != null) {
            for (ActivityInfo activityInfo : info.activities) {
                declared.add(activityInfo.name);
            }
        }
        boolean ok = true;
        // An empty array returns true, because nothing is checked.
        for (String name : activities) {
            if (!declared.contains(name)) {
                LogUtils.e("manifest 没有声明activity：" + name);
                ok = false;
            }
        }
        return ok;
    }

    private PackageInfo getPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("getPackageInfo", e.toString());
            return null;
        }
    }
}
