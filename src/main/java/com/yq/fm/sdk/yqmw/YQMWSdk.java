/*
 * Adapts the YQ game center SDK to the ChannelSdk contract as a singleton that also serves as its
 * init, login, switch-login and exit listener. State moves through SDKState: initSDK sets Initing,
 * a successful init sets Inited, login() sets Login, a successful login sets Logined, and logout,
 * switch-login, failed login and exit return it to Inited, while a destroy resets it to Default. A
 * login requested before init succeeds is remembered and replayed once that init success arrives.
 * During init, host activity lifecycle calls are forwarded to YQGameCenter through an
 * IActivityCallback. Outcomes are reported to YQFMSDK as numeric onResult codes, e.g. 4 for login
 * success, 10 for pay success and 33 for exit success.
 */
package com.yq.fm.sdk.yqmw;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.yq.fm.sdk.ChannelSdk;
import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.bean.InitResult;
import com.yq.fm.sdk.bean.PayParams;
import com.yq.fm.sdk.bean.PayResult;
import com.yq.fm.sdk.bean.SDKParams;
import com.yq.fm.sdk.bean.UserExtraData;
import com.yq.fm.sdk.inter.IActivityCallback;
import com.yq.fm.sdk.utils.LogUtils;
import com.yq.fm.sdk.utils.NetworkUtils;
import com.yq.fm.sdk.utils.SDKUtils;
import com.yq.sdk.common.interfaces.YQExitListener;
import com.yq.sdk.common.interfaces.YQInitListener;
import com.yq.sdk.gamecenter.YQGameCenter;
import com.yq.sdk.pay.bean.YQPayParam;
import com.yq.sdk.pay.bean.YQPayResult;
import com.yq.sdk.pay.inter.PayCallBack;
import com.yq.sdk.user.bean.YQLoginBean;
import com.yq.sdk.user.bean.YQSubmitParams;
import com.yq.sdk.user.interfaces.YQLoginListener;
import com.yq.sdk.user.interfaces.YQSwitchLoginListener;

public class YQMWSdk extends ChannelSdk implements YQLoginListener, YQExitListener, YQInitListener, YQSwitchLoginListener {
    private static YQMWSdk instance;
    public static final String SDK_NAME = "yq";

    /**
     * Set when login() arrives before init has finished. It is cleared by initSDK and after the
     * queued login is replayed.
     */
    private boolean hasLoginRequest = false;
    public static final String LOG_TAG = "yqmw sdk ==>";

    /**
     * Filled on login success and read by getYQPayParam for the uid, account and session.
     */
    private YQLoginBean mYQLoginBean;
    private Activity mActivity;
    //SDK 版本 key，用于获取SDK 的版本
    private static final String DRATAVAN_VERSION_NAME = "yqfm".toUpperCase() + "_SDK_VERSION_NAME";
    private String mDRATAVANVersionName;

    private YQMWSdk() {
        state = SDKState.StateDefault;
    }

    public static YQMWSdk getInstance() {

        // 双重检查锁
        if (instance == null) {
            synchronized (YQMWSdk.class) {
                if (instance == null) {
                    instance = new YQMWSdk();
                }
            }
        }
        return instance;
    }

    @Override
    public String[] initSDK(Activity activity, SDKParams params) {
        // State becomes Initing before the YQ init starts, so a login() arriving meanwhile is
        // queued instead of being sent.
        state = SDKState.StateIniting;
        hasLoginRequest = false;
        // This must be assigned before initSdk, which passes mActivity rather than its own
        // argument to YQGameCenter.
        mActivity = activity;
        parseSDKParams(params);
        initSdk(activity);
        // These names are handed back to the caller as the methods this channel supports.
        return new String[]{"login", "logout", "exit", "submitExtraData"};

    }

    @Override
    public void parseSDKParams(SDKParams params) {
        // When the key is absent the version defaults to "1.0.0". The value ends up in the login
        // result string.
        mDRATAVANVersionName = params.contains(DRATAVAN_VERSION_NAME) ? params.getString(DRATAVAN_VERSION_NAME) : "1.0.0";
    }

    @Override
    protected void initSdk(Activity activity) {
        // Lifecycle forwarding is registered before the YQ init so that no activity callback is
        // missed while init is in progress.
        setAllSdkListenser();
        YQGameCenter.initSdk(mActivity, this, this);
    }

    @Override
    public void setAllSdkListenser() {
        YQFMSDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                YQGameCenter.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onCreate() {

            }

            @Override
            public void onStart() {
                YQGameCenter.onStart();
            }

            @Override
            public void onRestart() {
                YQGameCenter.onRestart();
            }

            @Override
            public void onResume() {
                YQGameCenter.onResume();
                LogUtils.w("Activity个数：" + SDKUtils.getActivityList().size());
            }

            @Override
            public void onPause() {
                YQGameCenter.onPause();
            }

            @Override
            public void onNewIntent(Intent intent) {
                YQGameCenter.onNewIntent(intent);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                   @NonNull int[] grantResults) {
                YQGameCenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
                // The key event itself is not forwarded. This adapter is passed along, so key
                // handling can reach its listener methods.
                return YQGameCenter.onKeyDown(keyCode, YQMWSdk.this);
            }

            @Override
            public void onStop() {
                YQGameCenter.onStop();
            }

            @Override
            public void onDestroy() {
                // Resetting to Default means a later login() is queued as if init had not run,
                // until initSDK is called again.
                state = SDKState.StateDefault;
                YQGameCenter.onDestroy();
            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onConfigurationChanged(Configuration configuration) {
            }
        });
    }

    @Override
    public void login() {
        // Without a network, code 0 is reported and the request is dropped rather than queued.
        if (!checkNetWork()) {
            return;
        }
        // Covers Default and Initing. The request is only remembered, and it is replayed when an
        // init success arrives.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            Log.w(LOG_TAG, "yq sdk 还没有初始化成功");
            hasLoginRequest = true;
            return;
        }
        LogUtils.w("state:" + state);
        // Any state after StateInited up to and including StateLogined means a login is already
        // running or done, so a repeated call is ignored.
        if (state.ordinal() > SDKState.StateInited.ordinal() && state.ordinal() <= SDKState.StateLogined.ordinal()) {
            Log.w(LOG_TAG, "yq sdk 正在登录中或已经登录了");
            return;
        }
        // The state is set before calling YQ, so a re-entrant login() during the attempt is
        // ignored by the check above.
        state = SDKState.StateLogin;
        YQGameCenter.login(this);
    }

    @Override
    public void pay(final PayParams payParams) {

        if (!checkNetWork()) {
            return;
        }
        YQPayParam yqPayParams = getYQPayParam(payParams);
        // getYQPayParam returns null only when payParams is null, and that case is reported as
        // code 11 without contacting YQ.
        if (yqPayParams == null) {
            YQFMSDK.getInstance().onResult(11, "支付参数不能为空");
            return;
        }
        LogUtils.w("YQMWSDK yqPayParams:", yqPayParams.toString());
        YQGameCenter.pay(yqPayParams, new PayCallBack() {
            @Override
            public void onPaySuccess(YQPayResult yqPayResult) {
                // Product id and name come from the game's original request, and the whole YQ
                // result is serialized by Gson into the extension.
                PayResult payResult = new PayResult();
                payResult.setProductID(payParams.getProductId());
                payResult.setProductName(payParams.getProductName());
                Gson gson = new Gson();
                String extension = gson.toJson(yqPayResult);
                payResult.setExtension(extension);

                // Code 10 is sent before onPayResult, so listeners see the status before the
                // details.
                YQFMSDK.getInstance().onResult(10, "dratavan pay success");
                YQFMSDK.getInstance().onPayResult(payResult);
            }

            @Override
            public void onPayFail(String s) {
                LogUtils.w(s);
                // Failure uses code 11, the same code as missing pay parameters.
                YQFMSDK.getInstance().onResult(11, "dratavan pay fail");
            }
        });
    }

    @Override
    public void logout() {
        if (!checkNetWork()) {
            return;
        }
        YQGameCenter.logout();
    }

    @Override
    public void exit() {
        // The outcome arrives later in ExitListener.
        YQGameCenter.exit(this);
    }

    @Override
    public boolean submitExtraData(UserExtraData data) {
        YQSubmitParams params = new YQSubmitParams();
        YQGameCenter.submitExtraData(params);
        return false;
    }

    @Override
    public String getOrderExtension() {
        return null;
    }

    @Override
    public void initListener(int code, String msg) {
        LogUtils.w("init listener", "code:" + code, "msg:" + msg);
        // 1 means success and 0 means failure. Other codes are only logged.
        switch (code) {
            case 1:
                // The success work runs on the main thread, so the state change and the replayed
                // login happen there.
                YQFMSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(LOG_TAG, "yq sdk init success");
                        state = SDKState.StateInited;
                        InitResult initResult = new InitResult(false);
                        YQFMSDK.getInstance().onInitResult(initResult);

                        YQFMSDK.getInstance().onResult(1, "yq sdk init success");
                        // Replays a queued login. The flag is cleared afterwards, so the replay
                        // happens once even if login() returns early because there is no network.
                        if (hasLoginRequest) {
                            LogUtils.w("重新调用登录方法");
                            login();
                            hasLoginRequest = false;
                        }
                    }
                });
                break;
            case 0:
                Log.d(LOG_TAG, "yq sdk init fail");
                // After a failure the state goes back to Default. A queued login stays pending
                // until a later init succeeds.
                state = SDKState.StateDefault;
                YQFMSDK.getInstance().onResult(2, "yq sdk init fail");
                break;

            default:
                break;
        }
    }

    @Override
    public void outlog() {
        Log.d(LOG_TAG, "sdk logout success");
        // Returning to Inited lets login() run again. Code 8 and onLogout tell the game the
        // session ended.
        state = SDKState.StateInited;
        YQFMSDK.getInstance().onResult(8, "yq sdk logout success");
        YQFMSDK.getInstance().onLogout();
    }

    @Override
    public void switchLogin(int code, YQLoginBean loginBean) {
        Log.d(LOG_TAG, "sdk logout success");
        // A switch is handled exactly like a logout, whatever the code and bean are, so the game
        // has to start a new login.
        state = SDKState.StateInited;
        YQFMSDK.getInstance().onResult(8, "yq sdk logout success");
        YQFMSDK.getInstance().onLogout();
    }

    @Override
    public void loginListener(int code, YQLoginBean loginBean) {
        switch (code) {
            case 1:
                state = SDKState.StateLogined;
                mYQLoginBean = loginBean;
                // For session "abc" with no version key in SDKParams, this gives
                // "sessionId=abc&yqSVCode=1.0.0&platformVersion=1.0.0".
                String result = "sessionId=" + loginBean.getSessionId() + "&" + "yqSVCode=" + "1.0.0" + "&platformVersion=" + mDRATAVANVersionName;
                LogUtils.i("loginListener", "YQLoginBean:" + mYQLoginBean.toString(), "result:" + result);
                YQFMSDK.getInstance().onResult(4, "yq sdk login success");
                YQFMSDK.getInstance().onLoginResult(result);
                break;
            case 0:
                // Failure returns to Inited, so the next login() is allowed to retry.
                state = SDKState.StateInited;
                YQFMSDK.getInstance().onResult(5, "yq sdk login fail");
                break;
            default:
                break;
        }
    }

    @Override
    public void ExitListener(int result) {
        switch (result) {
            case 1:
                // Code 33 and onExitResult are sent only on success. A failed exit reports 34 and
                // leaves the state unchanged.
                state = SDKState.StateInited;
                YQFMSDK.getInstance().onResult(33, "yq sdk exit success");
                YQFMSDK.getInstance().onExitResult();
                break;
            case 0:
                Log.w(LOG_TAG, "yq sdk exit failed");
                YQFMSDK.getInstance().onResult(34, "yq sdk exit failed");
                break;
            default:
                break;
        }
    }

    /**
     * Reports code 0 to YQFMSDK when offline, so callers need only return on false.
     */
    private boolean checkNetWork() {
        boolean netWork = false;
        if (NetworkUtils.isConnected()) {
            netWork = true;
        } else {
            YQFMSDK.getInstance().onResult(0, "当前网络不可用");
        }
        return netWork;
    }

    private YQPayParam getYQPayParam(PayParams params) {
        if (params == null) {
            return null;
        }
        YQPayParam yqPayParams = new YQPayParam();
        // Without a prior login, the uid, account and session are sent as empty strings instead of
        // failing.
        yqPayParams.setUid(mYQLoginBean != null ? "" + mYQLoginBean.getUid() : "");
        yqPayParams.setAccount(mYQLoginBean != null ? mYQLoginBean.getUserName() : "");
        yqPayParams.setSessionId(mYQLoginBean != null ? mYQLoginBean.getSessionId() : "");
        // The total is the unit price times the quantity, so price 6 with buyNum 3 gives 18, in
        // whatever unit PayParams uses.
        yqPayParams.setAmount(params.getPrice() * params.getBuyNum());

        yqPayParams.setProductId(params.getProductId());
        yqPayParams.setProductName(params.getProductName());
        yqPayParams.setProductDesc(params.getProductDesc());
        yqPayParams.setCpOrderNo(params.getOrderID());

        yqPayParams.setRoleId(params.getRoleId());
        yqPayParams.setRoleName(params.getRoleName());
        yqPayParams.setServerId(params.getServerId());
        return yqPayParams;
    }
}
