/*
 * Mutable holder for the purchase a game passes to pay; YQFMSDK hands the same object to the
 * loaded channel. Ints default to 0 and strings to null until set.
 */
package com.yq.fm.sdk.bean;

/**
 * 游戏传入的支付参数
 */
public class PayParams {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * The setters for price and buyNum store any int unchanged, including 0 or negative values.
     */
    private int price;
    private int buyNum;
    private String orderID;
    private String roleId;
    private String roleName;
    private String serverId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
