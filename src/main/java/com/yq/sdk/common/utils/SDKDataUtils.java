/*
 * Sets up and exposes SDK data. initSDKData loads the application's meta-data into YQConstant and
 * constructs a SdkParam from the Application. getMetaData reads that bundle, and signMapData signs
 * request maps with MD5 using the app key from SdkParam. There is also a rounded division helper
 * and a generated device id saved in preferences. initSDKData must run before signMapData, which
 * dereferences YQConstant.initParams.
 */
package com.yq.sdk.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.yq.sdk.common.bean.SdkParam;
import com.yq.sdk.common.constant.YQConstant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * sdk数据：manifest参数、签名、自定义设备id
 */
public class SDKDataUtils {

    /**
     * 读取application的meta-data，并生成sdk参数
     */
    public static void initSDKData(Application context) {
        try {
            YQConstant.appData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("initSDKData", e.toString());
        }
        // This runs even when reading the meta-data failed, in which case appData keeps its
        // previous value.
        YQConstant.initParams = new SdkParam(context);
        LogUtils.i("initSDKData", YQConstant.initParams);
    }

    /**
     * 读取meta-data，数字和布尔值返回其文字
     */
    public static String getMetaData(String key, String defValue) {
        Object value = YQConstant.appData == null ? null : YQConstant.appData.get(key);
        // An integer meta-data value 100 comes back as "100". A missing key, or a bundle that was
        // never loaded, returns defValue.
        return value == null ? defValue : String.valueOf(value);
    }

    /**
     * 加上签名 sign = md5(按key排序的 k=v&...&key=AppKey)
     */
    public static Map<String, String> signMapData(Map<String, String> datas) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts the keys. The existing sign entry is skipped, so signing the same
        // map again gives the same value.
        for (Map.Entry<String, String> entry : new TreeMap<>(datas).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(YQConstant.initParams.getAppKey());
        // The input map itself is changed and returned, so it must be mutable. {b=2, a=1} is
        // hashed over "a=1&b=2&key=" plus the app key, and the map gains a sign entry.
        datas.put("sign", md5(sb.toString()));
        return datas;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // The Java platform requires MD5 support, so a failure here is rethrown as an
            // unchecked exception rather than returned.
            throw new IllegalStateException(e);
        }
    }

    /**
     * a/b 保留scale位小数，除数为0时返回0
     */
    public static double div(double a, double b, int scale) {
        if (b == 0) {
            return 0;
        }
        // BigDecimal.valueOf uses the double's shortest decimal form, and HALF_UP rounds ties away
        // from zero. So div(1, 3, 2) is 0.33 and div(2, 3, 2) is 0.67.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 自定义的设备id，第一次生成后保存在缓存中
     */
    public static String getCustomIMEI(Context context, String prefix) {
        String imei = SharedPreferencesUtils.getString(context, YQConstant.CUSTOM_IMEI_KEY, null);
        // A missing or empty stored value triggers generation. Prefix "a" gives "a" followed by 32
        // hex digits from a random UUID with its dashes removed. The stored id is then returned on
        // later calls until the preferences are cleared.
        if (TextUtils.isEmpty(imei)) {
            imei = prefix + UUID.randomUUID().toString().replace("-", "");
            SharedPreferencesUtils.setString(context, YQConstant.CUSTOM_IMEI_KEY, imei);
        }
        return imei;
    }
}
