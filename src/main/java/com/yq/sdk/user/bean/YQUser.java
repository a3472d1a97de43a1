/*
 * Holds the current user as parsed from the login page. uid starts at -1, the same value parseUser
 * uses when the page leaves out uid, so a user that was never filled in reads as not logged in.
 * The other fields are plain properties.
 */
package com.yq.sdk.user.bean;

/** 当前登录用户，uid为-1表示未登录 */
public class YQUser {
    private int uid = -1;
    private String userName;
    private String mobile;
    private String sessionId;
    /**
     * Set from the page's isTourists flag, and false when the flag is absent.
     */
    private boolean isTourists;
    /** "0"为已实名 */
    private String openRealName;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isIsTourists() {
        return isTourists;
    }

    public void setIsTourists(boolean isTourists) {
        this.isTourists = isTourists;
    }

    public String getOpenRealName() {
        return openRealName;
    }

    public void setOpenRealName(String openRealName) {
        this.openRealName = openRealName;
    }

    @Override
    public String toString() {
        return "YQUser{uid=" + uid + ", userName=" + userName + ", mobile=" + mobile + ", sessionId=" + sessionId
                + ", isTourists=" + isTourists + ", openRealName=" + openRealName + "}";
    }
}
