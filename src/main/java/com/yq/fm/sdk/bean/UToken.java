/*
 * Login verification result built by YQFMSDK.parseUToken: the no-argument constructor marks
 * failure and the four-argument one success. On failure uid is 0, token and extension are null and
 * isSwitch is false, so check isSuc first.
 */
package com.yq.fm.sdk.bean;

/**
 * 登录验证结果
 */
public class UToken {
    private boolean suc;
    private int uid;
    private String uToken;
    private String extension;
    private boolean isSwitch;

    //验证失败
    public UToken() {
        this.suc = false;
    }

    public UToken(int uid, String uToken, String extension, boolean isSwitch) {
        this.suc = true;
        this.uid = uid;
        this.uToken = uToken;
        this.extension = extension;
        this.isSwitch = isSwitch;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUid() {
        return uid;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public String getExtension() {
        return extension;
    }

    public String getuToken() {
        return uToken;
    }
}
