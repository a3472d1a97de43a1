/*
 * Holds page file names as constants, plus two mutable static addresses that start as empty
 * strings. Code that reads PayUrl or QueryOrderURL before they are assigned gets the empty string.
 */
package com.yq.sdk.common.constant;

/**
 * h5页面的名字与服务器下发的地址
 */
public class YQUrlConstant {
    /** 支付页面地址（由配置接口下发） */
    public static String PayUrl = "";
    /** 订单查询地址（由配置接口下发） */
    public static String QueryOrderURL = "";

    /** 一级页面 */
    public static final String INDEX = "index.html";
    public static final String INDEX2 = "index2.html";
    /** html 子目录下的页面 */
    public static final String first_login = "first_login.html";
    public static final String BIG_USERCENTER = "big_usercenter.html";
    public static final String PAYCENTER = "paycenter.html";
    public static final String EXIT = "exit.html";
    public static final String IDENTIFY = "identify.html";
    public static final String COMMUNITY = "community.html";
    public static final String CUSTOMER = "customer.html";
}
