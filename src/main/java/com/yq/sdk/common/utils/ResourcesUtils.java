/*
 * Looks up a color resource id by name in the app's own package, logging and returning 0 when no
 * such resource exists.
 */
package com.yq.sdk.common.utils;

import android.content.Context;

/**
 * 按名字查找资源id
 */
public class ResourcesUtils {

    public static int colorId(String name) {
        Context context = SDKUtils.getApp();
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        // 0 is never a valid resource id, so it signals "not found" and callers must check for it
        // before use.
        if (id == 0) {
            LogUtils.e("找不到资源：color/" + name);
        }
        return id;
    }
}
