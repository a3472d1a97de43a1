package com.yq.sdk.pay.http;

/**
 * 管理整个项目需要的网络业务类
 */
public class PayHttpClient {
}
