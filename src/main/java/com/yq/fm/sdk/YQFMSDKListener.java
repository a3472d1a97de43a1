/*
 * Base listener with empty methods, so a game overrides only the callbacks it needs; YQFMSDK posts
 * onAuthResult to the main thread.
 */
package com.yq.fm.sdk;

import com.yq.fm.sdk.bean.InitResult;
import com.yq.fm.sdk.bean.PayResult;
import com.yq.fm.sdk.bean.UToken;

/**
 * 游戏接收框架回调，按需覆写
 */
public class YQFMSDKListener {

    public void onAuthResult(UToken uToken) {
    }

    public void onLogout() {
    }

    public void onExitResult() {
    }

    public void onInitResult(InitResult initResult) {
    }

    public void onPayResult(PayResult payResult) {
    }

    public void onResult(int code, String msg) {
    }
}
