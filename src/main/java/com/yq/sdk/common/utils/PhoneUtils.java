/*
 * Reads device identifiers and build info for the request maps. getIMEI picks a source by API
 * level and permission, using SDKDataUtils.getCustomIMEI on API 29 and up or without
 * READ_PHONE_STATE; getAndroidId, getManufacturer and getVersion log values they find and replace
 * null or empty ones with an empty string or a Chinese placeholder; getMacAddress reads the Wi-Fi
 * connection info and returns an empty string on any failure.
 */
package com.yq.sdk.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.yq.sdk.common.constant.YQConstant;

public class PhoneUtils {

    /**
     * 获取IMEI
     */
    public static String getIMEI(Context context) {
        String imei="";
        // From API 29 the device id is never queried; the custom value kept under CUSTOM_IMEI_KEY
        // is returned instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)//Q=10,安卓10以上适配
            return SDKDataUtils.getCustomIMEI(context, YQConstant.CUSTOM_IMEI_KEY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//M=23，安卓10以下6.0以上适配
            // The permission is checked against SDKUtils.getApp(), not the passed context.
            int permissionCheck = ContextCompat.checkSelfPermission(SDKUtils.getApp(),
                    Manifest.permission.READ_PHONE_STATE);//检查是否有READ_PHONE_STATE权限

            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {//已授权
                // Example: API 26 with the permission granted reads the device id; without it the
                // custom id is used; API 21 reads directly with no check.
                imei=getIMEIInOldVersion(context);
            } else {
                // 无权限,使用自定义的IMEI码
                return SDKDataUtils.getCustomIMEI(context, YQConstant.CUSTOM_IMEI_KEY);
            }
        }
        else {//6.0以下版本
           imei= getIMEIInOldVersion(context);
        }

        return imei;
    }

    /**
     * 6.0以下版本或者是申请了READ_PHONE_STATE权限，并且通过权限认证
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    private static String getIMEIInOldVersion(Context context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei="";
        if (tm == null) {
            return "";
        }

        // Any exception from getDeviceId, such as a SecurityException, is logged and leaves imei
        // empty, which then becomes "0".
        try {
            imei = tm.getDeviceId();
        }catch (Exception exception){
            LogUtils.e("获取IMEI失败:"+exception );
        }

        // So an empty device id gives "0" while a missing TelephonyManager gives "", two different
        // fallbacks.
        if (TextUtils.isEmpty(imei)) {
            imei = "0";
        }
        return imei;
    }


    /**
     * 获取androidid
     */
    public static String getAndroidId(Context context) {
        String androidid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Null and empty both end as "".
        if (androidid != null && !TextUtils.isEmpty(androidid)) {
            Log.d("phoneData", "Androidid是" + androidid);
        } else {
            androidid = "";
        }
        return androidid;

    }

    /**
     * 获取手机品牌设备
     */
    public static String getManufacturer(Context context) {
        String manufacturer = Build.BRAND;
        if (manufacturer != null && !TextUtils.isEmpty(manufacturer)) {
            Log.d("phoneData", "设备品牌是" + manufacturer);
        } else {
            // When BRAND is empty the request carries this placeholder text, not an empty value;
            // getVersion does the same.
            manufacturer = "获取不到设备品牌";
        }
        return manufacturer;

    }

    /**
     * 获取系统版本号
     */
    public static String getVersion(Context context) {
        String version = Build.VERSION.RELEASE;
        if (version != null && !TextUtils.isEmpty(version)) {
            Log.d("phoneData", "设备系统版本号是" + version);
        } else {
            version = "获取不到当前设备系统版本号";
        }
        return version;

    }

    /**
     * 获取mac地址
     */
    public static String getMacAddress(Context context) {
        String macAddress = "";
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }

        // A null WifiInfo throws NullPointerException on the next line, which the catch turns into
        // an empty result.
        try {
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress();
        }catch (Exception exception){
            LogUtils.e("获取Mac失败:"+exception );
        }
        if (macAddress == null) {
            macAddress = "";
        }
        return macAddress;
    }


}
