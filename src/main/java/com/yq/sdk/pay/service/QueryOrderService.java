/*
 * Polls the server for a pay order's result and reports the outcome to that order's PayCallBack on
 * the main thread. Each start command with a YQPayParam queues its own polling task on a pool that
 * onCreate creates with a size of four. The task sends synchronous requests whose parameters pass
 * through SDKDataUtils.signMapData, waiting one second longer after each attempt. It stops when
 * the server returns status 1, 2 or 3, or when thirty attempts have passed. Status 1 and giving up
 * are each reported to the same URL with an isReport flag. A message to a static main-looper
 * handler then calls the callback and drops the order's stored callback and result. Destroying the
 * service cancels the pool and every request tagged with it.
 */
package com.yq.sdk.pay.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gz.utils.http.OkHttpUtils;
import com.gz.utils.http.request.RequestCall;
import com.yq.sdk.common.bean.BaseResponseBean;
import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.common.constant.YQUrlConstant;
import com.yq.sdk.common.utils.LogUtils;
import com.yq.sdk.common.utils.SDKDataUtils;
import com.yq.sdk.pay.YQPayCenter;
import com.yq.sdk.pay.bean.QueryOrderResultBean;
import com.yq.sdk.pay.bean.YQPayParam;
import com.yq.sdk.pay.bean.YQPayResult;
import com.yq.sdk.pay.constant.PayConstant;
import com.yq.sdk.pay.inter.PayCallBack;
import com.yq.sdk.pay.utils.ThreadUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 轮询查询订单支付结果的服务
 */
public class QueryOrderService extends Service {

    /**
     * Report flags are the isReport values sent to the server, and pay flags are Message.what
     * codes; equal numbers across the two pairs never meet, because each pair is used in one place
     * only.
     */
    private static final int FLAG_GIVE_UP_TO_REPORT = 2;
    private static final int FLAG_HAS_BEEN_REPORT = 1;
    private static final int FLAG_PAY_FAIL = 2;
    private static final int FLAG_PAY_SUCCESS = 1;
    /**
     * Built once at class load from the base query URL plus the order-query path.
     */
    private static final String QUERY_ORDER_URL = YQUrlConstant.QueryOrderURL + PayConstant.URL_QUERY_ORDER_INFO;
    private Gson gson;
    private ExecutorService mExecutorService;
    private Hashtable<String, YQPayParam> mYQPayTable = new Hashtable<>();

    /**
     * Bound to the main looper, so callbacks run on the main thread whichever pool thread sent the
     * message.
     */
    private static final Handler UTIL_HANDLER = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 根据结果回调支付结果
            YQPayParam yqPayParam = (YQPayParam) msg.obj;
            PayCallBack payCallBack = null;
            if (yqPayParam != null) {
                payCallBack = YQPayCenter.getInstance()
                                         .getPayCallBackMap(yqPayParam.getCpOrderNo());
            }

            switch (msg.what) {
                case FLAG_PAY_SUCCESS:
                    LogUtils.i("pay success");
                    if (payCallBack != null) {
                        // Starts from the result YQPayCenter stores for the order, which may
                        // already carry a pay channel, and fills in product details.
                        YQPayResult yqPayResult = YQPayCenter.getInstance()
                                                             .getYQPayResult(yqPayParam.getCpOrderNo());
                        yqPayResult = getYQPayResult(yqPayParam, yqPayResult);
                        payCallBack.onPaySuccess(yqPayResult);
                    }
                    // The callback and stored result are removed whether or not a callback was
                    // found, so a later message for the same order reaches no callback.
                    YQPayCenter.getInstance().removeOnePayCallBack(yqPayParam.getCpOrderNo());
                    YQPayCenter.getInstance().removePayResult(yqPayParam.getCpOrderNo());
                    break;
                case FLAG_PAY_FAIL:
                    LogUtils.w("pay fail");
                    if (payCallBack != null) {
                        payCallBack.onPayFail("用户没有支付");
                    }
                    YQPayCenter.getInstance().removeOnePayCallBack(yqPayParam.getCpOrderNo());
                    YQPayCenter.getInstance().removePayResult(yqPayParam.getCpOrderNo());
                    break;
                default:
                    break;
            }
        }
        
        // Creates a result when none is stored. productType is always set to empty and buyNum to
        // 1, while name, id and amount come from the pay parameter.
        private YQPayResult getYQPayResult(YQPayParam yqPayParam, YQPayResult yqPayResult) {
            if (yqPayResult == null) {
                yqPayResult = new YQPayResult();
            }
            yqPayResult.setProductType("");
            yqPayResult.setProductName(yqPayParam.getProductName());
            yqPayResult.setProductId(yqPayParam.getProductId());
            yqPayResult.setBuyNum(1);
            yqPayResult.setAmount(yqPayParam.getAmount());
            return yqPayResult;
        }
    };

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(this, "oncreate");
        // 为了减少重复创建线程消耗额外资源,我们使用固定的4个线程池即可
        mExecutorService = ThreadUtils.getFixedPool(4);
        gson = new Gson();
        LogUtils.i(QUERY_ORDER_URL);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i(this, "onStartCommand");
        // The default return of onStartCommand lets the system restart the service with a null
        // intent; that case starts no polling.
        if (intent != null) {
            try {
                // Missing extras throw inside the try and are only printed. Starting twice with
                // the same order runs two independent polling tasks.
                YQPayParam yqPayParam = (YQPayParam) intent.getExtras()
                                                           .getSerializable(PayConstant.INTENT_KEY_PAYPARAM);
                LogUtils.w("onStartCommand", "YQPayParams:" + (yqPayParam != null ? yqPayParam.toString() : " null"),
                           "flags:" + flags, "startId:" + startId);
                if (yqPayParam != null) {
                    startRequestPayResult(yqPayParam);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        try {
            LogUtils.w(this, "onDestroy");
            // Cancels the pool through ThreadUtils, then every OkHttp request tagged with this
            // service.
            if (mExecutorService != null) {
                ThreadUtils.cancel(mExecutorService);
            }
            OkHttpUtils.getInstance().cancelTag(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 轮转拿结果业务
     * 
     * @param yqPayParam 支付参数
     */
    private void startRequestPayResult(final YQPayParam yqPayParam) {
        Log.w(PayConstant.LOG_TAG, "startRequestPayResult");
        LogUtils.w(yqPayParam.toString());
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Attempts 1 to 30 query the server and attempt 31 gives up. If every query fails,
                // the sleeps alone add up to 1+2+…+30 = 465 seconds before giving up.
                int pullCount = 1;
                final String cpOrderNo = yqPayParam.getCpOrderNo();
                while (pullCount <= 31) {
                    // 分30次轮询,第n次查询后等待n秒,第31次放弃并上报
                    Log.w(PayConstant.LOG_TAG, "开始第" + pullCount + "次轮询");
                    LogUtils.i(cpOrderNo, "开始第" + pullCount + "次轮询");
                    if (pullCount != 31) {
                        // 因为每次请求间隔在改变，所以我们采取同步请求的方式，不然会出现请求并发爆发现象
                        RequestCall requestCall = OkHttpUtils.post().url(QUERY_ORDER_URL)
                                                             .tag(QueryOrderService.this)
                                                             .params(getParams(cpOrderNo, 0))
                                                             .build();
                        try {
                            // Runs synchronously on the pool thread; an IOException is printed and
                            // the loop still sleeps and retries.
                            Response response = requestCall.execute();
                            // Only HTTP 200 is parsed. Other codes close the response and count as
                            // a failed attempt.
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                ResponseBody responseBody = response.body();
                                String responseStr = "";
                                if (responseBody != null) {
                                    responseStr = responseBody.string();
                                }
                                // An empty or missing body skips parsing and goes straight to the
                                // wait.
                                if (!TextUtils.isEmpty(responseStr)) {
                                    if (gson == null) {
                                        gson = new Gson();
                                    }
                                    try {
                                        // Parse errors and a null data field throw inside this
                                        // try, are printed, and the loop carries on with the next
                                        // attempt.
                                        BaseResponseBean<QueryOrderResultBean> baseResponseBean
                                                = gson.fromJson(responseStr,
                                                                new TypeToken<BaseResponseBean<QueryOrderResultBean>>() {
                                                                }.getType());
                                        LogUtils.w("startRequestPayResult -> response -> baseResponseBean",
                                                   baseResponseBean.toString());
                                        if (baseResponseBean != null && baseResponseBean.getCode() == 0) {
                                            // Status 1 reports and then sends the success message.
                                            // Statuses 2 and 3 end polling without any message, so
                                            // the order's callback and stored result stay
                                            // registered. Any other status keeps polling.
                                            switch (baseResponseBean.getData().getStatus()) {
                                                case 1:
                                                    // 付款完成，返回处理，并提交服务器，服务器返回成功后不再执行
                                                    reportQueryResult(cpOrderNo, FLAG_HAS_BEEN_REPORT);
                                                    // The report runs synchronously before the message.
                                                    // An IOException there is only printed, and success
                                                    // is still delivered.
                                                    LogUtils.w(cpOrderNo + " 已经支付了,回到主线程上报");
                                                    // 返回结果
                                                    Message msg = new Message();
                                                    msg.what = FLAG_PAY_SUCCESS;
                                                    msg.obj = yqPayParam;
                                                    UTIL_HANDLER.sendMessage(msg);

                                                    return;
                                                case 2:
                                                    // 付款完成，已经上报过服务器
                                                    LogUtils.w(cpOrderNo + " -> 该上报结果已经记录在服务端");
                                                    return;
                                                case 3:
                                                    // 不做处理，结束轮询
                                                    LogUtils.w(cpOrderNo + "-> 不做处理");
                                                    return;
                                                default:
                                                    // do nothing ...
                                                    break;
                                            }
                                        } else {
                                            // 结果为空或服务端出错
                                            Log.w(PayConstant.LOG_TAG, "返回结果为空");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                response.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Log.w(PayConstant.LOG_TAG,
                              "距离下次查询还有：" + pullCount + "秒");
                        // Milliseconds grow with the attempt number: after the 5th query the task
                        // waits 5000 ms.
                        long sleepTime = pullCount * 1000;
                        // 等待pullCount秒后再查询
                        try {
                            // An interrupt (the service is destroyed) ends the polling.
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                        // Incremented only after a completed wait, so an interrupted sleep ends
                        // the task without reporting failure.
                        pullCount++;
                    } else {
                        // Reached only after thirty unsettled queries: the give-up flag is
                        // reported, then the fail message is sent.
                        reportQueryResult(cpOrderNo, FLAG_GIVE_UP_TO_REPORT);

                        // 发送付费失败的信息
                        Message msg = new Message();
                        msg.what = FLAG_PAY_FAIL;
                        msg.obj = yqPayParam;
                        UTIL_HANDLER.sendMessage(msg);
                        break;
                    }
                }
            }

            /**
             * 获取参数
             * 
             * @param cpOrderNo cpOrderNo
             * @param isReport 上报标记
             * @return Map
             */
            private Map<String, String> getParams(String cpOrderNo, int isReport) {
                Map<String, String> params = new HashMap<>();
                params.put("appId", YQConstant.initParams.getGameId());
                params.put("cpOrderNo", cpOrderNo);
                // 0 marks a plain status query; reports send 1 for a paid order or 2 for giving
                // up.
                params.put("isReport", String.valueOf(isReport));
                // Seconds since the epoch by integer division, so 1,234,567 ms becomes "1234".
                params.put("time", "" + System.currentTimeMillis() / 1000);
                // The map returned by signMapData replaces the one built above and is what the
                // request sends.
                params = SDKDataUtils.signMapData(params);
                LogUtils.d("params:" + params);
                return params;
            }

            /**
             * 上报服务器支付结果
             * 
             * @param cpOrderNo 订单号
             * @param isReport 上报标记,1:已支付上报,2:放弃轮询上报
             */
            private void reportQueryResult(String cpOrderNo, int isReport) {
                LogUtils.d(cpOrderNo, "isReport:" + isReport);
                try {
                    Response response = OkHttpUtils.post().url(QUERY_ORDER_URL)
                                                   .tag(QueryOrderService.this)
                                                   .params(getParams(cpOrderNo, isReport))
                                                   .build()
                                                   .execute();
                    // string() reads and closes the body; the response text is only logged.
                    String result = response.body().string();
                    LogUtils.i(result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        // Queued on the pool created in onCreate; the task ends after a settled status, a wait
        // interrupted by cancellation, or the give-up report.
        mExecutorService.execute(runnable);
    }
}
