/*
 * Singleton holding the develop config from assets. init loads it, and the getters read keys from
 * whichever Properties is current. Before init, or after a failed first load, the config is empty,
 * so getAppID and getCurrChannel return 0 and the string getters return null.
 */
package com.yq.fm.sdk.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * 开发配置（assets/yqfm_develop_config.properties）
 */
public class DevelopInfoUtils {
    private static volatile DevelopInfoUtils instance;
    private static final String CONFIG_FILE = "yqfm_develop_config.properties";
    private Properties config = new Properties();

    private DevelopInfoUtils() {
    }

    public static DevelopInfoUtils getInstance() {
        // 双重检查锁
        if (instance == null) {
            synchronized (DevelopInfoUtils.class) {
                if (instance == null) {
                    instance = new DevelopInfoUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Parses into a fresh Properties and swaps it in only after load succeeds, so a read error
     * keeps the earlier config rather than a half-filled one.
     */
    public void init(Context context) {
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            try {
                Properties properties = new Properties();
                properties.load(in);
                config = properties;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.e("读取开发配置失败", CONFIG_FILE, e);
        }
    }

    public Properties getConfig() {
        return config;
    }

    public int getAppID() {
        // A missing key parses as "0", and spaces are trimmed, so " 1005 " gives 1005. A
        // non-numeric value throws NumberFormatException to the caller.
        return Integer.parseInt(config.getProperty("YQFM_APPID", "0").trim());
    }

    public int getCurrChannel() {
        return Integer.parseInt(config.getProperty("YQFM_CHANNELID", "0").trim());
    }

    public String getAppKey() {
        return config.getProperty("YQFM_APPKEY");
    }

    public String getSDKVersionName() {
        return config.getProperty("YQFM_SDK_VERSION_NAME");
    }
}
