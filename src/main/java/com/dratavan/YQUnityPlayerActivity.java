/*
 * Connects a Unity game to the YQFM SDK by extending Unity's player activity. Each Android
 * lifecycle and result callback is forwarded to YQFMGameCenter. A single SDK listener turns login,
 * logout and failure events into UnitySendMessage calls on the GameObject whose name Unity sets
 * through setUnityGameObjectName. Until that name is set, the field still holds its initial empty
 * literal and messages to Unity are skipped. Unity calls the public methods (login, exit, init,
 * submitExtraData, getDeviceId_2) to drive the SDK.
 */
package com.dratavan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.yq.fm.sdk.YQFMGameCenter;
import com.yq.fm.sdk.YQFMSDKListener;
import com.yq.fm.sdk.bean.InitResult;
import com.yq.fm.sdk.bean.PayResult;
import com.yq.fm.sdk.bean.UToken;
import com.yq.fm.sdk.bean.UserExtraData;
import com.yq.fm.sdk.utils.DevelopInfoUtils;

public class YQUnityPlayerActivity  extends UnityPlayerActivity{

    private static final String TAG = "yqfm sdk ==> ";

    /**
     * Every UnitySendMessage call checks this field first, so callbacks that arrive before Unity
     * sets a name are dropped, not queued.
     */
    private String mUnityGameObjectName = ""; //Unity GameObject receiving the callbacks

    private void logout(){
        YQFMGameCenter.logout();
    }

    /**
     * Gson serializes the field names as they stand, so Unity receives JSON such as
     * {"uid":7,"isSwitch":false,"extension":"...","token":"..."} and must parse those exact keys.
     */
    private class UserInfo{
        public int uid;
        public boolean isSwitch;
        public String extension;
        public String token;
    }


    /**
     * Registered in onCreate before the SDK is initialised, so it is in place for every result the
     * SDK reports afterwards.
     */
    private YQFMSDKListener mSDKListener = new YQFMSDKListener( ) {

        @Override
        public void onAuthResult(UToken uToken) {
            super.onAuthResult(uToken);
            Log.e("onAuthResult", "authSucc:" + uToken.isSuc() + uToken);

            // On success the token is copied into a UserInfo and sent as JSON to onLoginSuccess.
            // On failure only a toast is shown here; Unity's onLoginFailure comes from onResult
            // codes 5 and 6 instead.
            if (uToken.isSuc()) {
                UserInfo userInfo = new UserInfo();
                userInfo.uid = uToken.getUid();
                userInfo.isSwitch = uToken.isSwitch();
                userInfo.extension = uToken.getExtension();
                userInfo.token = uToken.getuToken();

                Gson gson = new Gson();
                String userInfoStr = gson.toJson(userInfo);

                if(mUnityGameObjectName != ""){
                    UnityPlayer.UnitySendMessage(mUnityGameObjectName,"onLoginSuccess",userInfoStr); //登录成功回调
                }

            } else {
                // Toasts must be shown on the UI thread, and the SDK may call back on another
                // thread.
                YQUnityPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("登录失败！");
                    }
                });
            }
        }

        @Override
        public void onLogout() {
            super.onLogout();

            Log.e(TAG, "onLogout();");
            if(mUnityGameObjectName != ""){
                UnityPlayer.UnitySendMessage(mUnityGameObjectName,"onLogout","");
            }
        }

        @Override
        public void onExitResult( ) {
            super.onExitResult();
            // finish() alone would leave the process and Unity runtime alive; System.exit(0) ends
            // the whole process after the SDK confirms exit.
            finish();
            System.exit(0);
        }

        /**
         * 初始化结果
         * @param initResult 结果{@link InitResult}
         */
        @Override
        public void onInitResult(InitResult initResult) {
            super.onInitResult(initResult);
            // Only logs when the SDK reports that it shows its own exit dialog; nothing is sent to
            // Unity here.
            if(initResult.isSDKExit()) {
                Log.e(TAG,"onInitResult->有退出框显示");
            }
        }

        /**
         * 支付结果
         * @param payResult 结果{@link PayResult}
         */
        @Override
        public void onPayResult(PayResult payResult) {
            super.onPayResult(payResult);
            YQUnityPlayerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("支付成功,商品:" + payResult.getProductName());
                }
            });
        }

        @Override
        public void onResult(int code, String data) {
            super.onResult(code, data);
            Log.d(TAG, "onResult(); code=" + code + ", msg=" + data);
            // Codes not listed here, such as 3, are only logged above. Only codes 5 (login failed)
            // and 6 (login timeout) notify Unity, both through onLoginFailure with a different
            // message string.
            switch (code) {
                case 1:
                    Log.d(TAG, "onResult 初始化成功");
                    break;
                case 2:
                    Log.d(TAG, "onResult 初始化失败");
                    break;
                case 4:
                    Log.d(TAG, "onResult 登录成功");
                    break;
                case 5:
                    Log.d(TAG, "onResult 登录失败");
                    showToast("登录失败！");

                    if(mUnityGameObjectName != ""){
                        UnityPlayer.UnitySendMessage(mUnityGameObjectName,"onLoginFailure","登录失败");
                    }
                    break;
                case 6:
                    Log.d(TAG, "onResult 登录超时");
                    showToast("登录超时!");

                    if(mUnityGameObjectName != ""){
                        UnityPlayer.UnitySendMessage(mUnityGameObjectName,"onLoginFailure","登录超时");
                    }
                    break;
                case 33:
                    Log.d(TAG, "onResult 退出成功");
                    break;
                case 8:
                    Log.d(TAG, "onResult 注销成功");
                    break;
            }
        }
    };

    private void showToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    public void exit(){
        YQFMGameCenter.exit();
    }
    public String getDeviceId_2(){
        try{
            TelephonyManager telephonyManager= (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            // From API 26 (O) getImei is used; older devices fall back to getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return telephonyManager.getImei();
            } else {
                return telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("获取设备id失败");
                }
            });
            return "";
        }
    }

    /**
     * Does not initialise the SDK, which already happened in onCreate; it only tells Unity
     * onInitSuccess, and does nothing if no GameObject name is set yet.
     */
    public void init(){
        if(mUnityGameObjectName != ""){
            UnityPlayer.UnitySendMessage(mUnityGameObjectName,"onInitSuccess",""); //初始化成功回调
        }
    }

    //Name of the Unity GameObject receiving the callbacks
    public void setUnityGameObjectName(String name){
        mUnityGameObjectName = name;
    }

    public void login(){
        YQFMGameCenter.login();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set before init so the init result has a receiver.
        YQFMGameCenter.setSDKListener(mSDKListener);
        YQFMGameCenter.init(this);

        YQFMGameCenter.onCreate();
    }
    @Override
    public void onStart() {
        // The SDK hook runs before super in every lifecycle override after onCreate.
        YQFMGameCenter.onStart();
        super.onStart();
    }

    @Override
    public void onPause() {
        YQFMGameCenter.onPause();
        super.onPause();
    }

    @Override
    public void onRestart() {
        YQFMGameCenter.onRestart();
        super.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        YQFMGameCenter.onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YQFMGameCenter.onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        YQFMGameCenter.onStop();
        super.onStop();
    }

    @Override
    public void onResume() {
        YQFMGameCenter.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        YQFMGameCenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        YQFMGameCenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        YQFMGameCenter.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Reports role data to the SDK with data type 2 and fixed field values. The role id is the app
     * id with "_0" appended, and the creation time is the current time in milliseconds.
     */
    public void submitExtraData() {
        UserExtraData data = new UserExtraData();

        data.setDataType(2);
        data.setRoleID(DevelopInfoUtils.getInstance().getAppID() + "_0");
        data.setMoneyNum(1);
        data.setRoleLevel("11");
        data.setRoleName("角色名");
        data.setServerID(1);
        data.setServerName("服务器名称");
        data.setUnionName("公会名称");
        data.setVipLv(10);
        data.setCreateTime(System.currentTimeMillis());

        YQFMGameCenter.submitExtraData(data);
    }
}
