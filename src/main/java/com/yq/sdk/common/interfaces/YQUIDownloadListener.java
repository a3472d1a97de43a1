/*
 * Callback with a single no-argument method that signals completion.
 */
package com.yq.sdk.common.interfaces;

public interface YQUIDownloadListener {
    void complete();
}
