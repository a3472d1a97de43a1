/*
 * Callback interface with one method that takes an integer result.
 */
package com.yq.sdk.common.interfaces;

public interface YQExitListener {
    void ExitListener(int result);
}
