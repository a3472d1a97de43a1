/*
 * Holds a login result's mobile, uid, user name and session id for the login and switch-login
 * listeners. Unlike YQUser, uid has no preset value, so an unset bean reports 0; toString prints
 * every field.
 */
package com.yq.sdk.user.bean;

/** 登录结果 */
public class YQLoginBean {
    private String mobile;
    private int uid;
    private String userName;
    private String sessionId;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "YQLoginBean{mobile=" + mobile + ", uid=" + uid + ", userName=" + userName + ", sessionId=" + sessionId + "}";
    }
}
