package com.yq.sdk.pay.inter;

import com.yq.sdk.pay.bean.YQPayResult;

/**
 * 支付回调
 */
public interface PayCallBack {
    /**
     * 支付成功
     */
    void onPaySuccess(YQPayResult yqPayResult);

    /**
     * 支付失败
     */
    void onPayFail(String errorMsg);
}
