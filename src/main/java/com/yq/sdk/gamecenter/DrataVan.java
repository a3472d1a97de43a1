/*
 * A process-wide game SDK entry point that prepares shared utilities, checks permissions, starts
 * the user, payment and update modules, and forwards gameplay calls and activity lifecycle events
 * to the user and pay center singletons. The expected order is appData from the Application, then
 * initSdk with an activity and listeners, which stores them and runs the permission step. The
 * permission step ends in the no-argument initSdk, which reads the stored activity, preferences
 * and listeners. Setup work is posted to the main looper through one lazily created Handler. If
 * permissions are refused twice, a dialog offers only a confirm button, and confirming ends the
 * process.
 */
package com.yq.sdk.gamecenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gz.utils.http.GzOkHttpClient;
import com.yq.sdk.common.bean.SdkParam;
import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.common.interfaces.YQExitListener;
import com.yq.sdk.common.interfaces.YQInitListener;
import com.yq.sdk.common.interfaces.YQLifeCycle;
import com.yq.sdk.common.utils.ActivityUtils;
import com.yq.sdk.common.utils.AppConfigAdvUtil;
import com.yq.sdk.common.utils.DownLoadUIUtils;
import com.yq.sdk.common.utils.LogUtils;
import com.yq.sdk.common.utils.PermissionUtils;
import com.yq.sdk.common.utils.SDKCheckUtils;
import com.yq.sdk.common.utils.SDKDataUtils;
import com.yq.sdk.common.utils.SDKUtils;
import com.yq.sdk.common.view.MessageTipAlertDialog;
import com.yq.sdk.gamecenter.helper.PermissionHelper;
import com.yq.sdk.pay.YQPayCenter;
import com.yq.sdk.pay.bean.YQPayParam;
import com.yq.sdk.pay.inter.PayCallBack;
import com.yq.sdk.user.YQUserCenter;
import com.yq.sdk.user.bean.YQSubmitParams;
import com.yq.sdk.user.bean.YQUser;
import com.yq.sdk.user.interfaces.YQLoginListener;
import com.yq.sdk.user.interfaces.YQSwitchLoginListener;

import java.util.List;

public class DrataVan implements YQLifeCycle {

    /**
     * Created lazily in getInstance under the class lock, so all callers share one instance for
     * the life of the process.
     */
    private static DrataVan instance = null;
    /**
     * Written only inside appData's posted task, so it stays false until that task has run on the
     * main thread, and isAllConfigReady reports a configuration failure before then.
     */
    private boolean isSDKManifestOK = false;
    private Activity mActivity;
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    private Handler mMainThreadHandler;
    private YQSwitchLoginListener mSwitchLoginListener;
    SharedPreferences preferences;
    DownLoadUIUtils downLoadUI;
    /**
     * Stored by initSdk(activity, ...) once it is known to be non-null. It is then handed to the
     * user center and the update checker in the no-argument initSdk.
     */
    YQInitListener mYQInitListener;
    private YQInitListener mInitListener;

    private DrataVan() {
    }

    /**
     * 获取单例实例
     * @return
     */
    public static DrataVan getInstance() {
        // The null check and the construction sit inside one lock, so two threads calling at once
        // cannot build two instances.
        synchronized (DrataVan.class) {
            if (instance == null) {
                instance = new DrataVan();
            }
        }
        return instance;
    }

    /**
     * All work is posted rather than run inline, so isSDKManifestOK and the logging setup are not
     * in effect yet when this method returns.
     */
    public void appData(final Application context) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //核心工具类需要对sdk进行设置
                SDKUtils.init(context);
                SDKUtils.initLog(true);
                // Log output is switched off here. Because this runs later on the main looper, a
                // setDebug(true) call made before this task runs is overridden.
                SDKUtils.controlLog(false);
                SDKDataUtils.initSDKData(context);
                //先检查必要的权限跟activity配置
                isSDKManifestOK = checkPermissionAndActivity(context);
                //【0】应用函数开关、广告、启动页等
                AppConfigAdvUtil.getFunctionSwitch(context);
                //【5】对网络请求工具类进行初始化
                GzOkHttpClient.getInstance().initOkHttpUtils();
            }
        });

    }

    /**
     * 检查权限跟配置是否正常
     * @param context
     * @return
     */
    private boolean checkPermissionAndActivity(Context context) {
        // Both module flags start true. They become false when appData exists but lacks the key,
        // so the activity checks are skipped only when appData says the module is off or is silent
        // about it.
        boolean moduleUser = true;
        boolean modulePay = true;
        boolean checkPermissionResult = SDKCheckUtils.getInstance().isSDKManifestOK(context);//检测基本的权限跟activity
        if (YQConstant.appData != null) {
            moduleUser = YQConstant.appData.getBoolean(YQConstant.MODULE_USER, false);
        }
        boolean checkUserSDKActivityResult = true;
        if (moduleUser) {
            checkUserSDKActivityResult = SDKCheckUtils.getInstance().checkActivitiesConfig(context, YQUserCenter.getInstance().getUserCenterAllActivities());
        }

        if (YQConstant.appData != null) {
            modulePay = YQConstant.appData.getBoolean(YQConstant.MODULE_PAY, false);
        }
        boolean checkPaySDKActivityResult = true;
        if (modulePay) {
            checkPaySDKActivityResult = SDKCheckUtils.getInstance().checkActivitiesConfig(context, YQPayCenter.getInstance().getPayCenterAllActivities());
        }

        // Returns true only when the base permission check and both module activity checks pass.
        if (!(checkPermissionResult && checkUserSDKActivityResult && checkPaySDKActivityResult)) {
            return false;
        } else {
            return true;
        }
    }

    public void initSdk(final Activity activity, final YQInitListener initListener, final YQSwitchLoginListener switchLoginListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(YQConstant.LOG_TAG, "initSdk");
                // With no listener there is nowhere to report failure, so it only logs and stops.
                // The later null checks report code 0 through the listener instead.
                if (initListener == null) {
                    LogUtils.e("initSdk", "initListener参数为空");
                    return;
                }
                DrataVan.this.mYQInitListener = initListener;
                if (activity == null) {
                    LogUtils.e("initSdk", "activity参数为空");
                    DrataVan.this.mYQInitListener.initListener(0, "初始化失败，activity参数为空");
                    return;
                }
                DrataVan.this.mActivity = activity;
                if (switchLoginListener == null) {
                    LogUtils.e("initSdk", "switchLoginListener null");
                    DrataVan.this.mYQInitListener.initListener(0, "初始化失败，YQSwitchLoginListener 不能为空");
                    return;
                }
                DrataVan.this.mSwitchLoginListener = switchLoginListener;
                DrataVan.this.preferences = activity.getSharedPreferences(YQConstant.SHAREDPREFERENCES_CACHE_NAME, Context.MODE_PRIVATE);
                // The flag stays 0 when appData is missing or has no REQUEST_PERMISSION entry. A 0
                // makes requestPermission skip permission requests and continue straight to
                // initSdk().
                int rePermissionFlag = 0;
                if(YQConstant.appData != null && YQConstant.appData.containsKey(YQConstant.REQUEST_PERMISSION)) {
                    rePermissionFlag = YQConstant.appData.getInt(YQConstant.REQUEST_PERMISSION);
                }
                requestPermission(rePermissionFlag);
            }
        });
    }

    /**
     * Depends on mActivity, preferences and both listeners having been set by the three-argument
     * initSdk. It is reached only through the permission paths below and is posted again, so it
     * runs after the current main-thread task.
     */
    public void initSdk() {
        Log.d(YQConstant.LOG_TAG, "init sdk 222");
        LogUtils.d("init sdk 222");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //【2】启动页广告页相关初始化
                AppConfigAdvUtil.addLoadEnterApp(mActivity);

                //【3】对用户模块进行初始化
                YQUserCenter.getInstance().initUserCenter(mActivity, preferences, mYQInitListener, mSwitchLoginListener);

                //【4】对支付模块进行初始化
                YQPayCenter.getInstance().initPayCenter(mActivity);

                // Failures while building or running the update check are caught and printed, so
                // the user and pay modules initialised above stay initialised.
                try {
                    downLoadUI = new DownLoadUIUtils(mActivity, mYQInitListener, preferences, null);
                    downLoadUI.CheckUpData();
                    YQUserCenter.getInstance().initBroadcast(downLoadUI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void setDebug(boolean isDebug) {
        SDKUtils.controlLog(isDebug);
    }

    /**
     * Checks initParams first, so a null initParams is logged even when the manifest check also
     * failed.
     */
    public boolean isAllConfigReady() {
        boolean isAllConfigReady = false;
        if (YQConstant.initParams == null) {
            Log.e(YQConstant.LOG_TAG, "初始化参数为空");
        } else if (!isSDKManifestOK) {
            Log.e(YQConstant.LOG_TAG, "配置出现异常");
        } else {
            isAllConfigReady = true;
        }
        return isAllConfigReady;
    }

    /**
     * 登录接口
     * @param yqLoginListener
     */
    public void login(YQLoginListener yqLoginListener) {
        YQUserCenter.getInstance().login(yqLoginListener);
    }

    public void pay(final YQPayParam yqPayParam, final PayCallBack payCallBack) {
        YQPayCenter.getInstance().pay(yqPayParam, payCallBack);
    }

    public void logout() {
        YQUserCenter.getInstance().logout();
    }

    public void submitExtraData(final YQSubmitParams sdkParams) {
        YQUserCenter.getInstance().submitExtraData(sdkParams);
    }

    public void exit(final YQExitListener exitListener) {
        YQUserCenter.getInstance().exit(exitListener);
    }

    public void identify() {
        YQUserCenter.getInstance().identify();
    }

    public void showFloatButton() {
        YQUserCenter.getInstance().showFloatButton();
    }

    public void hideFloatButton() {
        YQUserCenter.getInstance().hideFloatButton();
    }

    public int getActivityCount() {
        int activitycount = 0;
        // A null activity list counts as zero activities rather than throwing.
        if (SDKUtils.getActivityList() != null) {
            activitycount = SDKUtils.getActivityList().size();
        }
        return activitycount;

    }

    @Override
    public void onStart() {
        // The pay center receives only onResume, onPause and onDestroy. Other callbacks go to the
        // user center alone.
        YQUserCenter.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        YQUserCenter.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        YQUserCenter.getInstance().onResume();
        YQPayCenter.getInstance().onResume();
    }

    @Override
    public void onPause() {
        YQUserCenter.getInstance().onPause();
        YQPayCenter.getInstance().onPause();
    }

    @Override
    public void onStop() {
        YQUserCenter.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        YQUserCenter.getInstance().onDestroy();
        YQPayCenter.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YQUserCenter.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        YQUserCenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onNewIntent(Intent newIntent) {
        YQUserCenter.getInstance().onNewIntent(newIntent);
    }

    /**
     * A null runnable is ignored. A non-null one is always posted, even when the caller is already
     * on the main thread, so it runs after the current message rather than inline.
     */
    public void runOnUiThread(Runnable runnable) {
        if (runnable != null) {
            if (mMainThreadHandler == null) {
                mMainThreadHandler = new Handler(Looper.getMainLooper());
            }
            mMainThreadHandler.post(runnable);
        }
    }

    public SdkParam getInitParam() {
        // Returns the shared static value directly, which may be null; isAllConfigReady treats
        // null as not ready.
        return YQConstant.initParams;
    }

    public YQUser getUser() {
        return YQUserCenter.getInstance().getYQUser();
    }



    /**
     * Flag 1 selects the DRATAVAN denied list and flag 2 the general denied list; any other value
     * leaves the list null. For example, flag 0 gives null, and init continues at once with
     * nothing requested.
     */
    private void requestPermission(int flag) {
        List<String> deniedPermissions = null;
        if(flag == 1) {
            deniedPermissions = PermissionUtils.getDRATAVANDeniedPermissions();
        }
        if(flag == 2) {
            deniedPermissions = PermissionUtils.getDeniedPermissions();
        }
        if(deniedPermissions == null || deniedPermissions.size() <= 0) {
            initSdk();
        } else if(!(deniedPermissions.size() > 0)) {
            initSdk();
        } else {
            // Both outcomes continue the flow. A grant proceeds to initSdk, and a denial carries
            // the refused names into a second request.
            PermissionHelper.request(mActivity, new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    DrataVan.this.initSdk();
                }
            }, new PermissionHelper.OnPermissionDeniedListener() {
                @Override
                public void onPermissionDenied(List<String> deniedPermissionList) {
                    // Any non-null list, including an empty one, leads to requestPermissionAgain.
                    // Only a null list falls through to initSdk.
                    if(deniedPermissionList != null && deniedPermissionList.size() >= 0 ) {
                        DrataVan.this.requestPermissionAgain(deniedPermissionList);
                    } else {
                        DrataVan.this.initSdk();
                    }
                }
            }, deniedPermissions.toArray(new String[deniedPermissions.size()]));
        }
    }

    /**
     * Only logs a warning and continues initialisation; no dialog is shown and the activity
     * argument is not used.
     */
    public void showWarningSystemDialogPermissionDialog(Activity activity) {
        Log.w(YQConstant.LOG_TAG, "showWarningSystemDialogPermissionDialog");
        DrataVan.this.initSdk();
    }

    /**
     * mActivity must already be set by initSdk. A grant here resumes initialisation, while a
     * second refusal leads to the exit dialog.
     */
    public void requestPermissionAgain(List<String> deniedPermissions) {
        LogUtils.i("requestPermissionAgain");
        PermissionHelper.requestAgain(mActivity, new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                DrataVan.this.initSdk();
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied(List<String> deniedPermissionList) {
                // As in requestPermission, any non-null list, even an empty one, shows the exit
                // dialog. Only a null list lets initialisation continue.
                if(deniedPermissionList != null && deniedPermissionList.size() >= 0) {
                    DrataVan.this.showCloseDialogRefusePermission();
                } else {
                    LogUtils.w("deniedPermissionList 为空，或者个数为零");
                    DrataVan.this.initSdk();
                }
            }
        }, deniedPermissions.toArray(new String[deniedPermissions.size()]));
    }

    public void showCloseDialogRefusePermission() {
        LogUtils.w("showCloseDialogRefusePermission");
        // The dialog is built on the stored activity and offers only a confirm button, so the
        // user's one choice ends the game.
        MessageTipAlertDialog reloadPermissionDialog = new MessageTipAlertDialog(mActivity);
        reloadPermissionDialog.setTitleText("温馨提示")
                .setContentText("由于游戏缺少相关权限的授权，将无法正常运行！用户可以重启游戏或手动到设置界面进行授权。点击确定后，将会退出游戏！")
                .setConfirmText("确定")
                .setConfirmClickListener(new MessageTipAlertDialog.OnMessageTipClickListener() {
                    @Override
                    public void onClick(MessageTipAlertDialog dialog) {
                        dialog.dismissWithAnimation();
                        DrataVan.this.exit();
                    }
                })
                .show();
    }

    /**
     * Finishes every tracked activity, then the stored activity, then terminates the process with
     * status 0. mActivity must be non-null here, which holds once initSdk has stored it.
     */
    public void exit() {
        ActivityUtils.finishAllActivities();
        mActivity.finish();
        System.exit(0);
    }

}
