/*
 * Config keys whose values YQFMSDK.getURL looks up.
 */
package com.yq.fm.sdk.constant;

/**
 * 开发配置中 URL 的 key
 */
public class YQFMConstants {
    public static final String KEY_LOGIN_URL = "YQFM_LOGIN_URL";
    public static final String KEY_SUBMIT_URL = "YQFM_SUBMIT_URL";
}
