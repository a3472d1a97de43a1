/*
 * Receives the index of the tapped menu item from FloatViewService.
 */
package com.yq.sdk.user.interfaces;

/** 悬浮按钮菜单回调，code为菜单项序号 */
public interface FloatEventListener {
    void eventCode(int code);
}
