/*
 * YQQuickGameWindow calls it with true after OK and false on cancel.
 */
package com.yq.sdk.user.interfaces;

/** 游客提示窗回调：确定为true，取消为false */
public interface YQWindowBackListener {
    void back(boolean isClose);
}
