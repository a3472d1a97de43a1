/*
 * Callback that receives a request's response text, or null when the request failed.
 */
package com.yq.fm.sdk.utils;

/**
 * 请求结果回调，失败时为 null
 */
public interface ReqResult {

    void requestResult(String result);
}
