/*
 * Builds the string maps sent as request bodies and turns JSON text into maps. commonData collects
 * app ids from YQConstant.initParams and device fields from PhoneUtils; toEnvelopedForReg and
 * appConfigData add a 16-character random nonce and a timestamp in seconds, then pass the map
 * through SDKDataUtils.signMapData and return the signed result. DownLoadUIUtils calls commonData
 * directly and signs after adding its own fields.
 */
package com.yq.sdk.common.utils;

import android.content.Context;

import com.yq.sdk.common.constant.YQConstant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *生成各种用的字符串结构
 */
public abstract class EnvelopedDataUtil {

    /**
     * 判断是否是json
     */
    public static boolean isJson(String json) {


        boolean isjson=false;
        // The literal "{}" counts as not JSON although it parses; "{ }" with a space still returns
        // true. A null argument throws NullPointerException here.
        if (!json.equals("{}")) {
            try {
                new JSONObject(json);
                isjson=true;
            } catch (JSONException e) {
                isjson =  false;
            }
        }

        return   isjson;
    }


    /**
     * 将json 转化成  Hashmap_json转好存的
     *
     * @return
     */
    public static HashMap<String, String> toHashMap(String message) {
        HashMap<String, String> data = new HashMap<String, String>();

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);
            // Integer values become decimal text; everything else, including doubles, nested
            // objects and arrays, goes through getString, which gives their text form.
            Iterator it = jsonObject.keys();
            while (it.hasNext()){
                String key = String.valueOf(it.next());
                Object object = jsonObject.get(key);
                if(object instanceof Integer){
                    int value = jsonObject.getInt(key);
                    data.put(key, value+"");
                }else{
                    data.put(key, jsonObject.getString(key));
                }

            }

        } catch (JSONException e) {
            // Bad input is only printed; the map is returned with whatever keys were added before
            // the failure, or empty.
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 给游戏注册、登录接口用的
     * @param jsondatas
     * @return
     */
    public static Map<String, String> toEnvelopedForReg(Map<String, String> jsondatas,Context context) {
        // Fills the caller's map in place: common fields overwrite any same-named keys the caller
        // set, and the signed map is what is returned.
        jsondatas.put("nonceStr", SDKUtils.getRandomString(16));
        jsondatas.putAll(commonData(context));
        jsondatas.put("time", String.valueOf(System.currentTimeMillis()/1000 ));

        jsondatas= SDKDataUtils.signMapData(jsondatas);
        return jsondatas;
    }

    /**
     * 进入游戏信息需要的字段
     * @return
     */

    public static Map<String, String> appConfigData(Context context, String method) {
        // Adds keywordId from the ad id, the method tag and the android id on top of the common
        // fields; appId, manufacturer and version are put again with the same sources.
        Map<String, String> datas = EnvelopedDataUtil.commonData(context);
        datas.put("nonceStr", SDKUtils.getRandomString(16));
        datas.put("keywordId", YQConstant.initParams.getAdCId());
        datas.put("method", method);

        datas.put("androidid", PhoneUtils.getAndroidId(context));
        datas.put("manufacturer", PhoneUtils.getManufacturer(context));
        datas.put("version", PhoneUtils.getVersion(context));
        datas.put("appId",YQConstant.initParams.getGameId());
        // Unix time in seconds: 1700000000123 ms becomes "1700000000".
        datas.put("time", String.valueOf(System.currentTimeMillis()/1000 ));

        datas= SDKDataUtils.signMapData(datas);
        return datas;
    }


    /**
     * @return 构建共用字段
     */
    public static Map<String, String> commonData(Context activity) {
        // A new unsigned map on each call, so callers may add keys before signing; appType is
        // fixed at "1".
        Map<String, String> datas = new HashMap<String, String>();
        datas.put("appId", YQConstant.initParams.getGameId());
        datas.put("cpId", YQConstant.initParams.getCpId());
        datas.put("channelId", YQConstant.initParams.getChannelId());
        datas.put("imei", PhoneUtils.getIMEI(activity));
        datas.put("mac", PhoneUtils.getMacAddress(activity));
        datas.put("appName", SDKUtils.getAppName(activity));
        datas.put("appType", "1");

        datas.put("manufacturer", PhoneUtils.getManufacturer(activity));
        datas.put("version", PhoneUtils.getVersion(activity));
        datas.put("sdkVersion",YQConstant.initParams.getSdkVersionName());
        return datas;
    }

}
