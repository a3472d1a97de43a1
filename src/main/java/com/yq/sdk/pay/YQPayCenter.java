/*
 * Singleton that starts payments and keeps per-order state keyed by the game order number. pay
 * stores a callback and an empty result for the order, and other code reads and removes them. pay
 * needs initPayCenter first; it opens the H5 payment page and remembers the order as pending. The
 * next onResume starts QueryOrderService with that order once, then clears it, and onDestroy stops
 * the service.
 */
package com.yq.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.yq.sdk.common.utils.LogUtils;
import com.yq.sdk.pay.activity.PayContainerActivity;
import com.yq.sdk.pay.bean.YQPayParam;
import com.yq.sdk.pay.bean.YQPayResult;
import com.yq.sdk.pay.constant.PayConstant;
import com.yq.sdk.pay.inter.PayCallBack;
import com.yq.sdk.pay.service.QueryOrderService;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk支付中心管理类
 */
public class YQPayCenter {

    private static YQPayCenter instance;
    private Handler mMainThreadHandler;
    private Activity mActivity;
    /** 回调与支付结果, 以cpOrderNo为key */
    private final Map<String, PayCallBack> mPayCallBackMap = new HashMap<>();
    private final Map<String, YQPayResult> mPayResultMap = new HashMap<>();
    /** 已打开支付页面、回到游戏后待查询的订单 */
    private YQPayParam mPendingPayParam;

    /**
     * The instance is created lazily on the first call and reused after that.
     */
    public static YQPayCenter getInstance() {
        if (instance == null) {
            synchronized (YQPayCenter.class) {
                if (instance == null) {
                    instance = new YQPayCenter();
                }
            }
        }
        return instance;
    }

    public String[] getPayCenterAllActivities() {
        return PayConstant.ACTIVITIES;
    }

    public void initPayCenter(Activity activity) {
        // Kept for the life of the center and used as the context for opening the pay page and for
        // starting and stopping the query service.
        mActivity = activity;
    }

    /**
     * 支付: 保存回调和结果, 打开支付页面
     */
    public void pay(YQPayParam yqPayParam, PayCallBack payCallBack) {
        // Without init, pay only logs and returns; the callback is never called.
        if (mActivity == null) {
            LogUtils.e("pay", "支付模块未初始化");
            return;
        }
        // A second pay with the same cpOrderNo replaces both the callback and the result. A null
        // cpOrderNo is stored under the HashMap null key.
        mPayCallBackMap.put(yqPayParam.getCpOrderNo(), payCallBack);
        mPayResultMap.put(yqPayParam.getCpOrderNo(), new YQPayResult());
        // Only one pending order is kept, so a second pay before onResume replaces the first and
        // only the latest order is queried.
        mPendingPayParam = yqPayParam;
        Intent intent = new Intent(mActivity, PayContainerActivity.class);
        intent.putExtra(PayConstant.INTENT_KEY_PAYPARAM, yqPayParam);
        mActivity.startActivity(intent);
    }

    public PayCallBack getPayCallBackMap(String cpOrderNo) {
        return mPayCallBackMap.get(cpOrderNo);
    }

    public YQPayResult getYQPayResult(String cpOrderNo) {
        return mPayResultMap.get(cpOrderNo);
    }

    public void removeOnePayCallBack(String cpOrderNo) {
        mPayCallBackMap.remove(cpOrderNo);
    }

    public void removePayResult(String cpOrderNo) {
        mPayResultMap.remove(cpOrderNo);
    }

    /**
     * The handler is created on first use; a null runnable is ignored.
     */
    public void runOnUiThread(Runnable runnable) {
        if (runnable != null) {
            if (mMainThreadHandler == null) {
                mMainThreadHandler = new Handler(Looper.getMainLooper());
            }
            mMainThreadHandler.post(runnable);
        }
    }

    /**
     * 从支付页面回到游戏: 开始轮询订单结果
     */
    public void onResume() {
        if (mPendingPayParam != null && mActivity != null) {
            LogUtils.i("onResume", "开始查询订单:" + mPendingPayParam.getCpOrderNo());
            Intent intent = new Intent(mActivity, QueryOrderService.class);
            intent.putExtra(PayConstant.INTENT_KEY_PAYPARAM, mPendingPayParam);
            // Cleared before the service starts, so later resumes do not query the same order
            // again.
            mPendingPayParam = null;
            mActivity.startService(intent);
        }
    }

    public void onPause() {
        LogUtils.d("pay onPause");
    }

    public void onDestroy() {
        LogUtils.d("pay onDestroy");
        if (mActivity != null) {
            mActivity.stopService(new Intent(mActivity, QueryOrderService.class));
        }
    }
}
