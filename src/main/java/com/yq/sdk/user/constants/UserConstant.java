package com.yq.sdk.user.constants;

import com.yq.sdk.user.activity.UserContainerActivity;

/** 用户中心常量 */
public class UserConstant {
    /** 用户中心的所有activity */
    public static final String[] ACTIVITYS = {UserContainerActivity.class.getName()};
}
