/*
 * Result handed to the game's onPayResult. productID and extension have only setters, so only
 * productName can be read back.
 */
package com.yq.fm.sdk.bean;

/**
 * 支付结果
 */
public class PayResult {
    private String productID;
    private String productName;
    private String extension;

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
