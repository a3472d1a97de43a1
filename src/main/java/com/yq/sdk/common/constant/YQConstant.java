/*
 * Holds the SDK's shared names and process-wide state: manifest metadata keys, SharedPreferences
 * file and key names, view, layout and style name strings, permission lists, and a few mutable
 * statics. Many names are built from SDK_NAME, e.g. KEY_SDK_VERSIONNAME is "YQ_VersionName" and
 * SHAREDPREFERENCES_CACHE_NAME is "YQCache". The mutable fields appData, initParams, isOnline,
 * DIST_PATH, DIST_NAME and sdkH5ConfigBean act as global state: SdkParam's constructor reads
 * appData and writes isOnline, and UrlManager reads initParams, isOnline, DIST_PATH and DIST_NAME.
 */
package com.yq.sdk.common.constant;

import android.os.Bundle;

import com.yq.sdk.common.bean.SdkH5ConfigBean;
import com.yq.sdk.common.bean.SdkParam;

import java.io.File;

public class YQConstant {

	public static final String SDK_NAME = "yq";

	/**
	 * These match the values SdkParam.orientation uses: 0 for landscape and 1 for portrait.
	 */
	public static final int PORTRAIT = 1;// 0延伸是横板，1延伸是竖板
	public static final int LANDSCAPE = 0;

	public static String DIST_PATH = "";// h5包路径
	public static String DIST_NAME = "";
	public static final String ZIP_DIST_FOLDER_NAME = "zip";//服务器下载zip文件的存储文件夹
	public static final String DIST_DIST_FOLDER_NAME = "dists";//解压 zip里的dist文件夹
	public static final String DIST_DOWNLOAD_FOLDER = "yqCacheDir";
	public static final String ZIP_NAME = "dist.zip";
	public static final String SHAREDPREFERENCES_CACHE_NAME = SDK_NAME
			.toUpperCase() + "Cache";// 缓存文件默认名字
	/**
	 * Evaluates to "YQ_isFirstLogin".
	 */
	public static final String YQ_ISFIRSTLOGIN = SDK_NAME.toUpperCase()
			+ "_isFirstLogin";// 登录页面、APP 是否第一次启动
	/**
	 * Evaluates to File.separator + "yq_pwd_", which is "/yq_pwd_" on Android.
	 */
	public static final String IMG_PATH = File.separator + SDK_NAME + "_pwd_";// 记住密码头像前缀
	public static final String GLOBALTAG = SDK_NAME; // 全局log tag默认名字
	public static final String LOG_TAG = SDK_NAME+" sdk ==>"; // 全局log tag默认名字
	/**
	 * Evaluates to "YQDEBUG", the same string as KEY_DDEBUG.
	 */
	public static final String DEBUG = SDK_NAME.toUpperCase() + "DEBUG"; // 调试版本
	/**
	 * Stays false until an SdkParam is constructed. That constructor sets it from appData and
	 * defaults to true when the key is missing.
	 */
	public static boolean isOnline; // 是否上线版
	public static boolean IS_SWISTH = false;//是否切换过包

	public static final String KEY_GAMEID = "GameID";
	public static final String KEY_APPKEY = "AppKey";
	public static final String KEY_BASEURL = "Url";
	public static final String KEY_CPID = "CPID";
	public static final String KEY_ONLINE = "OnLine";
	public static final String KEY_ChannelID = "ChannelID";
	public static final String KEY_ADCHANNELID = "yqad_";
	public static final String CUSTOM_IMEI_KEY = "imei_";
	public static final String KEY_SDK_VERSIONNAME = SDK_NAME.toUpperCase()+"_VersionName";//在mainfest中的key
	/**
	 * Starts equal to KEY_ADCHANNELID ("yqad_") but is not final, so it can be changed at runtime
	 * without changing that constant.
	 */
	public static String LOGIN_ADCHANNEL_PREFIX=KEY_ADCHANNELID;//广告渠道id key前缀
	public static String LOGIN_CHANNEL_PREFIX="yqfmchannel_";//渠道id key前缀
	/**
	 * SdkParam reads its isDebug flag from appData under this key.
	 */
	public static final String KEY_DDEBUG=SDK_NAME.toUpperCase() + "DEBUG";//在mainfest中的key

	public static final String HAS_REQUEST_SYSTEM_DIALOG = "HAS_REQUEST_SYSTEM_DIALOG";
	/**
	 * Stays null until assigned. UrlManager.getBaseUrl checks for null and falls back to a fixed
	 * host.
	 */
	public static SdkParam initParams;
	public static SdkH5ConfigBean sdkH5ConfigBean;

	public static final String LOGIN_KEY = "fristlogin";
	public static final String USER_KEY = "user";
	public static final String PAY_KEY = "pay";

	/**
	 * Null by default. SdkParam's constructor calls getBoolean on it, so it must be set before any
	 * SdkParam is created.
	 */
	public static Bundle appData = null;

	public static final String ID_TITLE_GOBACK = "title_goback";

	public static final String ID_TITLE_CLOSE = "title_close";
	public static final String ID_TV_LOADING = "yq_tv_loading";
	public static final String ID_TV_MESSAGE_POPUPWINDOW_INFO = "yq_tv_message_popupwindow_info";
	public static final String ID_TV_MESSAGE_POPUPWINDOW_OK = "yq_tv_message_popupwindow_ok";
	public static final String ID_TV_MESSAGE_POPUPWINDOW_TITLE = "yq_tv_message_popupwindow_title";

	public static final String LAYOUT_LAYOUT_MESSAGE_POPUPWINDOW = "yq_layout_message_popupwindow";
	public static final String STYLE_FULL_SCREEN_DIALOG = "yq_full_screen_dialog";
	public static final String LAYOUT_LOADING_LAYOUT = "yq_loading_layout";

	public static final String SP_FILE_WBCACHE = "WBCache";
	public static final String SP_FILE_WBCACHE_KEY_ADV_UP = "adv_up";

	//请求权限
	public static final String[] PERMISSIONS = {
			"android.permission.READ_PHONE_STATE",
			"android.permission.ACCESS_WIFI_STATE",
			"android.permission.INTERNET",
			"android.permission.SYSTEM_ALERT_WINDOW",
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.ACCESS_NETWORK_STATE"
	};
	//在setting中授权的权限
	public static final String[] PERMISSION_NEED_SEETING = {
			"android.permission.SYSTEM_ALERT_WINDOW",
			"android.permission.WRITE_SETTINGS"
	};
	//受保护的权限
	public static final String[] PERMISSIONS_PROTECTED = {
			"android.permission.WRITE_SETTINGS",
			"android.permission.BATTERY_STATS",
			"android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
			"android.permission.READ_LOGS",
			"android.permission.RECEIVE_USER_PRESENT",
			"android.permission.READ_SETTINGS",
			"android.permission.ACCESS_BACKGROUND_LOCATION"
	};

	//获取oaid需要的权限“com.asus.msa.SupplementaryDID.ACCESS”
	public static final String[] PERMISSION_OAID = {
			"com.asus.msa.SupplementaryDID.ACCESS"
	};


	public static final String SP_PERMISSION_ISFIRST_REQUEST = "isFirst_request_permission";
	/**
	 * Evaluates to "YQ_REQUEST_PERMISSION".
	 */
	public static final String REQUEST_PERMISSION=(SDK_NAME.toUpperCase()+"_REQUEST_PERMISSION");//缓存已经请求的权限的key
	//当前支持的模块
	public static final String MODULE_USER = "MODULE_USER";
	public static final String MODULE_PAY = "MODULE_PAY";
}
