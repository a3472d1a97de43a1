/*
 * Adds the SDK version name from DevelopInfoUtils to the caller's parameter map under
 * "sdkVersion", replacing any earlier value for that key.
 */
package com.yq.fm.sdk.utils;

import java.util.Map;

/**
 * 请求公共参数
 */
public class HttpParamsUtils {

    //加入框架 SDK 版本
    public static void getSDKVersionParms(Map<String, String> params) {
        params.put("sdkVersion", DevelopInfoUtils.getInstance().getSDKVersionName());
    }
}
