/*
 * Receives a login outcome code together with the YQLoginBean describing the user.
 */
package com.yq.sdk.user.interfaces;

import com.yq.sdk.user.bean.YQLoginBean;

/** 登录回调：1成功，0失败 */
public interface YQLoginListener {
    void loginListener(int code, YQLoginBean loginBean);
}
