/*
 * Static facade for the game: each method fetches the YQFMSDK singleton and passes its arguments
 * through unchanged, returning the result where there is one. init must run before login, pay and
 * the other channel calls, because they do nothing while no channel is loaded. Setting the
 * listener before init lets the game receive the failure code init can report. Lifecycle calls
 * reach only an activity callback registered on YQFMSDK.
 */
package com.yq.fm.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.yq.fm.sdk.bean.PayParams;
import com.yq.fm.sdk.bean.UserExtraData;

import java.util.List;

/**
 * 游戏调用入口，全部交给 YQFMSDK
 */
public class YQFMGameCenter {

    /**
     * Replaces any earlier listener; only one is held.
     */
    public static void setSDKListener(YQFMSDKListener listener) {
        YQFMSDK.getInstance().setSDKListener(listener);
    }

    public static void init(Activity activity) {
        YQFMSDK.getInstance().init(activity);
    }

    /**
     * This and the other lifecycle forwarders are dropped while YQFMSDK has no IActivityCallback
     * set.
     */
    public static void onCreate() {
        YQFMSDK.getInstance().onCreate();
    }

    public static void onStart() {
        YQFMSDK.getInstance().onStart();
    }

    public static void onRestart() {
        YQFMSDK.getInstance().onRestart();
    }

    public static void onResume() {
        YQFMSDK.getInstance().onResume();
    }

    public static void onPause() {
        YQFMSDK.getInstance().onPause();
    }

    public static void onStop() {
        YQFMSDK.getInstance().onStop();
    }

    public static void onDestroy() {
        YQFMSDK.getInstance().onDestroy();
    }

    public static void onNewIntent(Intent intent) {
        YQFMSDK.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        YQFMSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        YQFMSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        YQFMSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public static void login() {
        YQFMSDK.getInstance().login();
    }

    public static void logout() {
        YQFMSDK.getInstance().logout();
    }

    public static void exit() {
        YQFMSDK.getInstance().exit();
    }

    public static void pay(PayParams payParams) {
        YQFMSDK.getInstance().pay(payParams);
    }

    /**
     * Reports role data to the channel if one is loaded, and to YQFMSubmitData in every case.
     */
    public static void submitExtraData(UserExtraData data) {
        YQFMSDK.getInstance().submitExtraData(data);
    }

    //防沉迷
    public static void identify() {
        // Acts only if an identify plugin loaded during init and it reports support for
        // "identify".
        YQFMSDK.getInstance().identify();
    }

    public static void noticeChannelIdentifyInfo(String jsonData) {
        YQFMSDK.getInstance().noticeChannelIdentifyInfo(jsonData);
    }

    //渠道还需要的权限
    public static List<String> chanelNeedPermission() {
        // Returns null, not an empty list, when no permission plugin is loaded.
        return YQFMSDK.getInstance().chanelNeedPermission();
    }
}
