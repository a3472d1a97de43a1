/*
 * Holds one phone-number account as username and password; toString prints only the username,
 * keeping the password out of log lines.
 */
package com.gz.account.share.bean;

/**
 * 敏感账户信息(Gson 解析)
 */
public class UserNumberBean {

    private String username;

    private String password;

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

    @Override
    public String toString() {
        return "UserNumberBean{username='" + username + "'}";
    }
}
