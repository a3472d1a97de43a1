/*
 * Reads and writes string values in one private SharedPreferences file named by a constant,
 * fetching the preferences object again on every call.
 */
package com.yq.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yq.sdk.common.constant.YQConstant;

/**
 * sdk 缓存文件（YQCache）
 */
public class SharedPreferencesUtils {

    private static SharedPreferences getPreference(Context context) {
        return context.getSharedPreferences(YQConstant.SHAREDPREFERENCES_CACHE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreference(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // commit writes synchronously, so the value is stored by the time this call returns.
        getPreference(context).edit().putString(key, value).commit();
    }
}
