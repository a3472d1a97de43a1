/*
 * Base class for channel adapters. YQFMSDK loads one subclass by class name, obtains it through a
 * static getInstance, and calls initSDK with the develop config. It then forwards login, logout,
 * exit, pay and submitExtraData to that instance.
 */
package com.yq.fm.sdk;

import android.app.Activity;

import com.yq.fm.sdk.bean.PayParams;
import com.yq.fm.sdk.bean.SDKParams;
import com.yq.fm.sdk.bean.UserExtraData;

/**
 * 渠道适配基类
 */
public abstract class ChannelSdk {

    //顺序不可改，渠道按序号比较状态
    public enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined
    }

    protected SDKState state;

    public abstract String[] initSDK(Activity activity, SDKParams params);

    public abstract void parseSDKParams(SDKParams params);

    protected abstract void initSdk(Activity activity);

    public abstract void setAllSdkListenser();

    public abstract void login();

    public abstract void pay(PayParams payParams);

    public abstract void logout();

    public abstract void exit();

    public abstract boolean submitExtraData(UserExtraData data);

    public abstract String getOrderExtension();
}
