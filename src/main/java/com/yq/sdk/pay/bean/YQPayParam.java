/*
 * Serializable order parameters that travel from the game to the pay page and the query service
 * inside intent extras. It has plain getters and setters with no checks, so any field may be null,
 * and amount defaults to 0.
 */
package com.yq.sdk.pay.bean;

import java.io.Serializable;

/**
 * 支付参数
 */
public class YQPayParam implements Serializable {

    /**
     * uid, account and sessionId are copied into the signed pay map by PayEnvelopedDataUtil, with
     * null written as an empty string.
     */
    private String uid;
    private String account;
    private String sessionId;
    /** 总金额 */
    private int amount;
    private String productId;
    private String productName;
    private String productDesc;
    /** 游戏订单号 */
    private String cpOrderNo;
    private String roleId;
    private String roleName;
    private String serverId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * PayEnvelopedDataUtil writes this as a decimal string; for example, 600 becomes "600".
     */
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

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

    /**
     * Used as the key in YQPayCenter's callback and result maps, so two orders with the same
     * number share one entry.
     */
    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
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

    @Override
    public String toString() {
        // Includes every field, sessionId among them.
        return "YQPayParam{uid=" + uid + ", account=" + account + ", sessionId=" + sessionId
                + ", amount=" + amount + ", productId=" + productId + ", productName=" + productName
                + ", productDesc=" + productDesc + ", cpOrderNo=" + cpOrderNo + ", roleId=" + roleId
                + ", roleName=" + roleName + ", serverId=" + serverId + "}";
    }
}
