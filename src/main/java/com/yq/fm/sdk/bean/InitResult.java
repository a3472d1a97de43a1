/*
 * Immutable result of channel initialization, passed to the game through onInitResult.
 */
package com.yq.fm.sdk.bean;

/**
 * 初始化结果
 */
public class InitResult {
    //渠道是否自带退出框
    private final boolean sdkExit;

    public InitResult(boolean sdkExit) {
        this.sdkExit = sdkExit;
    }

    public boolean isSDKExit() {
        return sdkExit;
    }
}
