/*
 * Wraps the develop config Properties; getString returns null for an absent key.
 */
package com.yq.fm.sdk.bean;

import java.util.Properties;

/**
 * 开发配置参数
 */
public class SDKParams {
    private final Properties config;

    public SDKParams(Properties config) {
        this.config = config;
    }

    public boolean contains(String key) {
        return config.containsKey(key);
    }

    public String getString(String key) {
        return config.getProperty(key);
    }
}
