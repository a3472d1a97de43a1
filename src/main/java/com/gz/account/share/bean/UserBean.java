/*
 * Plain holder for one stored account: name, password, type, session id and numeric id, each with
 * a getter and setter. toString leaves the password out, so logging a bean does not print it.
 */
package com.gz.account.share.bean;

/**
 * 用户信息
 */
public class UserBean {

    private String username;

    private String password;

    private String type;

    private String sessionId;

    /**
     * Defaults to 0 until setId is called; the example never sets it.
     */
    private int id;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "UserBean{username='" + username + "', type='" + type + "', sessionId='" + sessionId
                + "', id=" + id + "}";
    }
}
