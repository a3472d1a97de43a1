/*
 * Purchase details for one order. YQPayCenter creates an empty instance per order number, and
 * other code fills it in through the setters.
 */
package com.yq.sdk.pay.bean;

/**
 * 支付结果
 */
public class YQPayResult {

    private String productType;
    private String productName;
    private String productId;
    private int buyNum;
    /**
     * amount and buyNum stay 0, and the string fields stay null, until their setters are called.
     */
    private int amount;
    /** 支付渠道: wechat, zfb */
    private String payChannel;

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
