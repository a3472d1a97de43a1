/*
 * Mutable role snapshot the game passes to submitExtraData; YQFMSDK hands the same object to the
 * channel and to YQFMSubmitData. unionName and moneyNum have setters only, so they cannot be read
 * back here. Unset ints and createTime are 0, and unset strings are null.
 */
package com.yq.fm.sdk.bean;

/**
 * 角色数据上报
 */
public class UserExtraData {
    private int dataType;
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * An int here while roleID is a String, so callers convert server ids to int before setting
     * them.
     */
    private int serverID;
    private String serverName;
    private String unionName;
    private int vipLv;
    private int moneyNum;
    private long createTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public int getVipLv() {
        return vipLv;
    }

    public void setVipLv(int vipLv) {
        this.vipLv = vipLv;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
