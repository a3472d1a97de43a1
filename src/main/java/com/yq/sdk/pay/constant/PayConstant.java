/*
 * Holds the string constants the pay code shares: log tags, layout and view names, the intent key
 * for the pay parameter extra, the order-query path appended to a base URL, and the activity class
 * names it needs.
 */
package com.yq.sdk.pay.constant;

import com.yq.sdk.pay.activity.PayContainerActivity;

public class PayConstant {
    /** 日志输出 **/
    public static final String LOG_TAG = "yq pay ==>";
    public static final String GLOBALTAG = "yq";
    
    /** 布局 **/
    public static final String LAYOUT_WAP_P = "yq_wap_p";

    /** view id **/
    public static final String ID_WEB_VIEW = "web_view";

    /** Intent key值 **/
    public static final String INTENT_KEY_PAYPARAM = "intent_key_cporderno";

    /** 查询订单接口路径 **/
    public static final String URL_QUERY_ORDER_INFO = "Pay/checkCpOrderNo";

    /**
     * 项目需要的Activities
     */
    public static final String[] ACTIVITIES = {PayContainerActivity.class.getName(),};
}
