/*
 * Builds the JSON strings the pay page asks for. setPayData copies the order fields into the
 * caller's map. The two envelope methods add a timestamp in seconds (for ordering also a nonce and
 * common fields), sign the map through SDKDataUtils and serialise the result to JSON. Every method
 * writes into the map it is given, so the caller's map keeps the added keys afterwards.
 */
package com.yq.sdk.pay.utils;

import android.content.Context;

import com.yq.sdk.common.utils.EnvelopedDataUtil;
import com.yq.sdk.common.utils.SDKDataUtils;
import com.yq.sdk.common.utils.SDKUtils;
import com.yq.sdk.pay.bean.YQPayParam;

import java.util.Map;

import org.json.JSONObject;

/**
 * 生成支付页面用的签名数据
 */
public class PayEnvelopedDataUtil {

    /**
     * 把订单信息放进datas
     */
    public static Map<String, String> setPayData(YQPayParam yqPayParam, Map<String, String> datas) {
        // Nulls become empty strings, so all eleven keys are present with non-null values; any
        // existing entries with these keys are overwritten.
        datas.put("uid", text(yqPayParam.getUid()));
        datas.put("account", text(yqPayParam.getAccount()));
        datas.put("sessionId", text(yqPayParam.getSessionId()));
        datas.put("amount", String.valueOf(yqPayParam.getAmount()));
        datas.put("productId", text(yqPayParam.getProductId()));
        datas.put("productName", text(yqPayParam.getProductName()));
        datas.put("productDesc", text(yqPayParam.getProductDesc()));
        datas.put("cpOrderNo", text(yqPayParam.getCpOrderNo()));
        datas.put("roleId", text(yqPayParam.getRoleId()));
        datas.put("roleName", text(yqPayParam.getRoleName()));
        datas.put("serverId", text(yqPayParam.getServerId()));
        return datas;
    }

    /**
     * 下单用: 共用字段、随机串、时间, 签名后转json
     */
    public static String toEnvelopedforPay(Map<String, String> datas, Context context) {
        // Order matters when keys clash: a nonceStr key in commonData would replace this one,
        // while time, put last, replaces any time key from it.
        datas.put("nonceStr", SDKUtils.getRandomString(16));
        datas.putAll(EnvelopedDataUtil.commonData(context));
        // Unix time in whole seconds; for example, 12345678 ms gives 12345.
        datas.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        // The map returned by signMapData is turned into a JSON object string.
        return new JSONObject(SDKDataUtils.signMapData(datas)).toString();
    }

    /**
     * 加时间后签名, 转json
     */
    public static String toEnveloped(Map<String, String> datas, Context context) {
        datas.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return new JSONObject(SDKDataUtils.signMapData(datas)).toString();
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
