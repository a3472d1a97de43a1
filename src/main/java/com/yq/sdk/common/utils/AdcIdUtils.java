/*
 * Scans the installed APK's zip entries for the first name that starts with "META-INF/" plus a
 * fixed prefix, and returns the rest of that name. Returns "0" when no entry matches or the APK
 * cannot be read.
 */
package com.yq.sdk.common.utils;

import android.content.Context;

import com.yq.sdk.common.constant.YQConstant;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 广告渠道id：apk 的 META-INF 下以 yqad_ 开头的文件名后缀，没有时为 "0"
 */
public class AdcIdUtils {

    public static String getAdcId(Context context) {
        String prefix = "META-INF/" + YQConstant.LOGIN_ADCHANNEL_PREFIX;
        try {
            ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir);
            try {
                Enumeration<? extends ZipEntry> entries = apk.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(prefix)) {
                        // An entry named META-INF/<prefix>123 yields "123". The first match in
                        // entry order wins, and an entry equal to the prefix itself yields an
                        // empty string.
                        return name.substring(prefix.length());
                    }
                }
            } finally {
                // Closing in finally also runs on the early return from inside the loop.
                apk.close();
            }
        } catch (Exception e) {
            LogUtils.w("getAdcId", "读取广告渠道id失败：" + e);
        }
        return "0";
    }
}
