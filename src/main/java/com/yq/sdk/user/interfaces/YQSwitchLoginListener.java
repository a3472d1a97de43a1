/*
 * Receives a switch-account outcome code together with the new user's YQLoginBean.
 */
package com.yq.sdk.user.interfaces;

import com.yq.sdk.user.bean.YQLoginBean;

/** 切换账号回调：1成功，0失败 */
public interface YQSwitchLoginListener {
    void switchLogin(int code, YQLoginBean loginBean);
}
