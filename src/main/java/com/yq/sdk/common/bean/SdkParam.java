/*
 * Gathers the SDK settings into one mutable object at construction: values come from manifest
 * metadata through SDKDataUtils.getMetaData, the ad channel ID comes from AdcIdUtils, and two
 * flags come from the static Bundle YQConstant.appData. The constructor reads appData directly, so
 * appData must be assigned before an SdkParam is built. Construction also writes the static
 * YQConstant.isOnline, which UrlManager later reads. After construction, other code reads the
 * fields through getters and may overwrite any of them through setters. sdkParamsIsOK starts false
 * and changes only through its setter.
 */
package com.yq.sdk.common.bean;

import android.content.Context;

import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.common.utils.AdcIdUtils;
import com.yq.sdk.common.utils.LogUtils;
import com.yq.sdk.common.utils.SDKDataUtils;

/**
 * 功能描述：sdk的参数
 */
public class SdkParam {
    // 游戏ID
    private String gameId;
    // 游戏KEY
    private String appKey;
    // CP 代码
    private String cpId;
    // 渠道代码
    private String channelId;
    // 服务器地址
    private String baseUrl;
    //是否启动调试模式
    private boolean isDebug;
    //广告渠道ID
    private String adCId;
    //版本号名称
    private String sdkVersionName;
    //是横屏还是 竖屏  0 代表横屏 1 代表竖屏
    private int orientation = 0;
    //sdk参数是否应该可以使用
    private boolean sdkParamsIsOK;

    public SdkParam(Context context){
        // The second argument of each getMetaData call is the fallback for that key, for example
        // "test" for the app key and null for the base URL.
        String yqfmChannelId = SDKDataUtils.getMetaData("yqfmchannelId", "1");
        String fallbackChannelId = SDKDataUtils.getMetaData(YQConstant.KEY_ChannelID, "1");
        // Example: "yqfmchannelId" = "-1" and "ChannelID" = "7" give channelId "7". Any other
        // yqfmchannelId value, including the fallback "1", is used as it stands. The ChannelID
        // value is not checked for "-1".
        channelId = yqfmChannelId.equals("-1") ? fallbackChannelId : yqfmChannelId;
        adCId = AdcIdUtils.getAdcId(context);
        gameId = SDKDataUtils.getMetaData(YQConstant.KEY_GAMEID, "1");
        appKey = SDKDataUtils.getMetaData(YQConstant.KEY_APPKEY, "test");
        baseUrl = SDKDataUtils.getMetaData(YQConstant.KEY_BASEURL, null);
        cpId = SDKDataUtils.getMetaData(YQConstant.KEY_CPID, "2");
        sdkVersionName = SDKDataUtils.getMetaData(YQConstant.KEY_SDK_VERSIONNAME, "1.1.0");
        sdkParamsIsOK = false;
        // Sets the process-wide online flag from appData. Bundle.getBoolean returns the given
        // default, true, when "OnLine" is absent.
        YQConstant.isOnline = YQConstant.appData.getBoolean(YQConstant.KEY_ONLINE, true);
        // Reads the debug flag under "YQDEBUG" and defaults to false when it is absent.
        isDebug=YQConstant.appData.getBoolean(YQConstant.KEY_DDEBUG,false);
        // Logs the raw yqfmchannelId value, which can be "-1", rather than the resolved channelId.
        LogUtils.w("SdkParam","channelId(分包id):"+yqfmChannelId,"adCId(关键词id:)"+adCId);
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getChannelId() {
        // Logs at warn level on every call, so frequent reads show up in the log.
        LogUtils.w("getChannelId",channelId);
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getAdCId() {
        // Like getChannelId, this getter logs its value each time it is called.
        LogUtils.w("getAdCId",adCId);
        return adCId;
    }

    public void setAdCId(String adCId) {
        this.adCId = adCId;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isSdkParamsIsOK() {
        return sdkParamsIsOK;
    }

    public void setSdkParamsIsOK(boolean sdkParamsIsOK) {
        this.sdkParamsIsOK = sdkParamsIsOK;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    @Override
    public String toString() {
        return "SdkParam{" +
                "gameId='" + gameId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", cpId='" + cpId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", isDebug=" + isDebug +
                ", adCId='" + adCId + '\'' +
                ", sdkVersionName='" + sdkVersionName + '\'' +
                ", orientation=" + orientation +
                ", sdkParamsIsOK=" + sdkParamsIsOK +
                '}';
    }
}
