/*
 * Gives access to one private SharedPreferences file and writes boolean values to it.
 */
package com.yq.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yq.sdk.common.constant.YQConstant;

/**
 * WBCache 缓存文件
 */
public class AppSPreferencesUtils {

    public static SharedPreferences getPreference(Context context) {
        return context.getSharedPreferences(YQConstant.SP_FILE_WBCACHE, Context.MODE_PRIVATE);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // commit writes to disk synchronously and blocks the calling thread until it finishes.
        getPreference(context).edit().putBoolean(key, value).commit();
    }
}
