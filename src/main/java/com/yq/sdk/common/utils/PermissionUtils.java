/*
 * Lists permissions that are not yet granted, taken either from the SDK's fixed list or from every
 * permission the app's manifest requests. Both paths go through getDenied, which skips permissions
 * that cannot be requested at runtime and checks the rest against the app context.
 */
package com.yq.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yq.sdk.common.constant.YQConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限检查
 */
public class PermissionUtils {

    /**
     * sdk需要的权限中还没有授权的
     */
    public static List<String> getDRATAVANDeniedPermissions() {
        return getDenied(YQConstant.PERMISSIONS);
    }

    /**
     * manifest中申请的权限中还没有授权的
     */
    public static List<String> getDeniedPermissions() {
        // A missing package, or a manifest with no requested permissions, gives an empty list.
        Context context = SDKUtils.getApp();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return getDenied(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("getDeniedPermissions", e.toString());
        }
        return new ArrayList<>();
    }

    /**
     * 运行时申请无法授予的权限（在setting中授权的、受保护的）不算在内
     */
    private static List<String> getDenied(String[] permissions) {
        Context context = SDKUtils.getApp();
        // The excluded list is rebuilt on every call from two constant arrays.
        List<String> notRequestable = new ArrayList<>(Arrays.asList(YQConstant.PERMISSION_NEED_SEETING));
        notRequestable.addAll(Arrays.asList(YQConstant.PERMISSIONS_PROTECTED));
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // If a manifest requests CAMERA and a settings-only permission, and CAMERA is not
            // granted, the result is [CAMERA]; the excluded entry is never checked. A permission
            // listed twice in the input appears twice in the output.
            if (!notRequestable.contains(permission)
                    && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        LogUtils.i("未授权的权限：" + denied);
        return denied;
    }
}
