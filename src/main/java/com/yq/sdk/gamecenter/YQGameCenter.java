/*
 * Static entry point for the game. Each call forwards to the DrataVan singleton, covering
 * application setup, SDK init, login, pay, logout, exit, role data submission, identity checks and
 * the host activity's lifecycle, result, permission and new-intent callbacks. The lifecycle and
 * result methods pass their arguments through unchanged, and the class itself holds no state. Only
 * onKeyDown adds logic of its own, turning the back key into the exit flow.
 */
package com.yq.sdk.gamecenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.yq.sdk.common.interfaces.YQExitListener;
import com.yq.sdk.common.interfaces.YQInitListener;
import com.yq.sdk.pay.bean.YQPayParam;
import com.yq.sdk.pay.inter.PayCallBack;
import com.yq.sdk.user.bean.YQSubmitParams;
import com.yq.sdk.user.interfaces.YQLoginListener;
import com.yq.sdk.user.interfaces.YQSwitchLoginListener;

/**
 * sdk对外接口, 交给DrataVan处理
 */
public class YQGameCenter {

    /** 在Application的onCreate中调用 */
    public static void appData(Application application) {
        DrataVan.getInstance().appData(application);
    }

    public static void initSdk(Activity activity, YQInitListener initListener, YQSwitchLoginListener switchLoginListener) {
        DrataVan.getInstance().initSdk(activity, initListener, switchLoginListener);
    }

    public static void login(YQLoginListener yqLoginListener) {
        DrataVan.getInstance().login(yqLoginListener);
    }

    public static void pay(YQPayParam yqPayParam, PayCallBack payCallBack) {
        DrataVan.getInstance().pay(yqPayParam, payCallBack);
    }

    public static void logout() {
        DrataVan.getInstance().logout();
    }

    public static void exit(YQExitListener exitListener) {
        DrataVan.getInstance().exit(exitListener);
    }

    public static void submitExtraData(YQSubmitParams params) {
        DrataVan.getInstance().submitExtraData(params);
    }

    public static void identify() {
        DrataVan.getInstance().identify();
    }

    public static void onStart() {
        DrataVan.getInstance().onStart();
    }

    public static void onRestart() {
        DrataVan.getInstance().onRestart();
    }

    public static void onResume() {
        DrataVan.getInstance().onResume();
    }

    public static void onPause() {
        DrataVan.getInstance().onPause();
    }

    public static void onStop() {
        DrataVan.getInstance().onStop();
    }

    public static void onDestroy() {
        DrataVan.getInstance().onDestroy();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        DrataVan.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DrataVan.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onNewIntent(Intent intent) {
        DrataVan.getInstance().onNewIntent(intent);
    }

    /**
     * 返回键走退出流程
     */
    public static boolean onKeyDown(int keyCode, YQExitListener exitListener) {
        // The back key starts the exit flow and returns true so the caller can treat the event as
        // handled. Any other key returns false and does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit(exitListener);
            return true;
        }
        return false;
    }
}
