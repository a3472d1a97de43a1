package com.yq.sdk.user.bean;

/** 角色数据上报参数 */
public class YQSubmitParams {
}
