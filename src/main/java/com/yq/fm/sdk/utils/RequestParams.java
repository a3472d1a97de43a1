/*
 * Holder pairing form parameters with their target URL; RequestTask takes it as its argument. The
 * map reference is stored as given, so later changes the caller makes to that map are seen here.
 */
package com.yq.fm.sdk.utils;

import java.util.Map;

/**
 * 表单请求：参数与地址
 */
public class RequestParams {
    private final Map<String, String> params;
    private final String url;

    public RequestParams(Map<String, String> params, String url) {
        this.params = params;
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }
}
