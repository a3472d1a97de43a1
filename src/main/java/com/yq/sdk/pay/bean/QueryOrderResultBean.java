package com.yq.sdk.pay.bean;

/**
 * 订单查询结果: 0 未支付, 1 已支付, 2 已上报, 3 不处理
 */
public class QueryOrderResultBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
