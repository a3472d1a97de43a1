/*
 * Callback that carries an init status code and message, plus a separate no-argument notification
 * named outlog.
 */
package com.yq.sdk.common.interfaces;

public interface YQInitListener {
    void initListener(int code, String message);

    void outlog();
}
