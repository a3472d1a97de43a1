package com.yq.sdk.common.bean;

/**
 * h5配置信息
 */
public class SdkH5ConfigBean {
}
