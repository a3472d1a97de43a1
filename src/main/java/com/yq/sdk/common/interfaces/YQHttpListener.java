/*
 * Callback with separate success and failure methods, taking the result text and a message
 * respectively.
 */
package com.yq.sdk.common.interfaces;

public interface YQHttpListener {
    void succeed(String result);

    void fail(String message);
}
