/*
 * Anti-addiction plugin loaded by class name; YQFMSDK checks isSupportMethod before calling
 * identify or noticeChannelIdentifyInfo.
 */
package com.yq.fm.sdk.inter;

/**
 * 防沉迷插件
 */
public interface IIdentify {

    void identify();

    boolean isIdentify();

    boolean isAudlt();

    void noticeChannelIdentifyInfo(String jsonData);

    void realNameAuthentication(IEventStringCallBack callBack);

    boolean isSupportMethod(String methodName);
}
