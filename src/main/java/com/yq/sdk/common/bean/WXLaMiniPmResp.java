/*
 * Value object holding the outcome of a mini-program launch: error code, error text, transaction,
 * openId and extra message, all fixed in the constructor.
 */
package com.yq.sdk.common.bean;

/**
 * 微信小程序返回的结果
 */
public class WXLaMiniPmResp {
    private int errCode;
    private String errStr;
    private String transaction;
    private String openId;
    private String extMsg;

    public WXLaMiniPmResp(int errCode, String errStr, String transaction, String openId, String extMsg) {
        this.errCode = errCode;
        this.errStr = errStr;
        this.transaction = transaction;
        this.openId = openId;
        this.extMsg = extMsg;
    }

    public int getType() {
        // Every instance returns the constant 19, whatever was passed to the constructor.
        return 19;// 拉起小程序的命令类型
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrStr() {
        return errStr;
    }

    public String getTransaction() {
        return transaction;
    }

    public String getOpenId() {
        return openId;
    }

    public String getExtMsg() {
        return extMsg;
    }
}
