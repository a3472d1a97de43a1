/*
 * Receives the dialog choice: YQDialog passes true for OK and false for cancel.
 */
package com.yq.sdk.user.interfaces;

/** 对话框按钮回调：确定为true，取消为false */
public interface DialogBackListener {
    void back(boolean isOk);
}
