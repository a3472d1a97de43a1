package com.yq.fm.sdk.inter;

/**
 * 实名认证结果回调
 */
public interface IEventStringCallBack {
}
