/*
 * Connects a pay web page with native code. Every public method wraps its work in a Runnable
 * handed to YQPayCenter's runOnUiThread. The JavaScript calls pass one quoted JSON string into a
 * named page function: display parameters for the page, order data built from the page's choices
 * through PayEnvelopedDataUtil, or the enveloped form of parameters the page supplies. Choosing an
 * order also records the pay channel on the result YQPayCenter keeps for that cp order number. The
 * hand-off to PayWebViewActivity finishes the host activity. The host activity and a loading
 * dialog created on demand are the only state shared between calls.
 */
package com.yq.sdk.pay.helper;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.common.utils.EnvelopedDataUtil;
import com.yq.sdk.common.utils.LogUtils;
import com.yq.sdk.common.utils.SDKUtils;
import com.yq.sdk.common.utils.ToastUtils;
import com.yq.sdk.common.view.LoadingProgressDialog;
import com.yq.sdk.pay.YQPayCenter;
import com.yq.sdk.pay.activity.PayWebViewActivity;
import com.yq.sdk.pay.bean.YQPayParam;
import com.yq.sdk.pay.bean.YQPayResult;
import com.yq.sdk.pay.utils.PayEnvelopedDataUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面处理工具类
 */
public class PayContainerHelper {
    /**
     * Pay-way codes from the page: 1 sets the channel to wechat and 2 to zfb; callJS_getPayOrder
     * reads the code under the key payWay and toPayActivity under payway.
     */
    private static final int PAYWAY_WX = 1;// 微信支付
    private static final int PAYWAY_ZFB = 2;// 支付宝支付

    /**
     * Host activity, used as the context for enveloping and the dialog, and started from and
     * finished in toPayActivity.
     */
    private Activity mActivity = null;

    /**
     * Created on the first show and set back to null after a dismiss, so the next show builds a
     * fresh dialog.
     */
    private LoadingProgressDialog mLoadingProgressDialog = null;

    public PayContainerHelper(Activity activity) {
        mActivity = activity;
    }
    /** ************************** web端支付 ******************************** **/

    /**
     * 获取前端支付参数
     * 
     * @param yqPayParam
     * @param webView 渲染控件
     */
    public void callJS_getPayParams(final YQPayParam yqPayParam, final WebView webView) {
        // A null pay parameter or WebView makes the call a no-op, and the page never gets
        // getPramer.
        if (yqPayParam != null && webView != null) {
            YQPayCenter.getInstance().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("amount", yqPayParam.getAmount());// 价格
                        jsonObject.put("subject", yqPayParam.getProductName());// 商品名称
                        jsonObject.put("account", yqPayParam.getAccount());// 账号
                        // If YQConstant.initParams is null, the resulting exception is caught
                        // below and nothing is sent to the page.
                        jsonObject.put("appId", YQConstant.initParams.getGameId());
                        LogUtils.i("传给支付参数给：" + jsonObject.toString());
                        // The JSON text is handed to the script as a quoted string literal, so any
                        // field value reaches the page as it is.
                        webView.loadUrl("javascript:getPramer(" + JSONObject.quote(jsonObject.toString()) + ");");
                    } catch (Exception e) {
                        // Any failure is only printed, so the page waits without a getPramer call.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取订单号拿到的支付参数，他由现在的支付参数和下单页面的支付方式选择参数
     * 
     * @param yqPayParam 支付参数
     * @param jsParams jsParams
     * @param webView 渲染控件
     */
    public void callJS_getPayOrder(final YQPayParam yqPayParam, final String jsParams,
                                   final WebView webView) {
        if (yqPayParam != null && webView != null) {
            YQPayCenter.getInstance().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The page's parameters become a map. setPayData gets that map together
                        // with yqPayParam, and the map it returns is what gets enveloped for the
                        // page.
                        Map<String, String> datas = EnvelopedDataUtil.toHashMap(jsParams);
                        datas = PayEnvelopedDataUtil.setPayData(yqPayParam, datas);
                        String jsondata = PayEnvelopedDataUtil.toEnvelopedforPay(datas,
                                                                                 mActivity);
                        // With no stored result for this cp order number, no channel is recorded,
                        // but the order data still reaches the page.
                        YQPayResult yqPayResult = YQPayCenter.getInstance().getYQPayResult(yqPayParam.getCpOrderNo());
                        if (yqPayResult != null) {
                            // jsParams is parsed a second time as JSON, so a string that toHashMap
                            // accepted but JSONObject rejects throws here, and getOrderParamer is
                            // never called.
                            JSONObject jsJSONObject = new JSONObject(jsParams);
                            if (jsJSONObject.has("payWay")) {
                                // getInt also accepts a numeric string, so payWay "2" sets the
                                // channel to zfb; codes other than 1 and 2 leave the channel as it
                                // was.
                                int payWay = jsJSONObject.getInt("payWay");
                                switch (payWay) {
                                    case PAYWAY_WX:
                                        yqPayResult.setPayChannel("wechat");
                                        break;
                                    case PAYWAY_ZFB:
                                        yqPayResult.setPayChannel("zfb");
                                        break;
                                    default:
                                        // do nothing ...
                                        break;
                                }
                            }
                        }
                        LogUtils.v("pay -> getPayParams=" + jsondata);
                        webView.loadUrl("javascript:getOrderParamer(" + JSONObject.quote(jsondata) + ");");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 跳转到三方支付页面
     * 
     * @param params 支付参数
     */
    public void toPayActivity(final String params) {
        YQPayCenter.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    // Without a payway key the value stays -1, so the WeChat check is skipped and
                    // the web pay page opens directly.
                    JSONObject jsonObject = new JSONObject(params);
                    int payWay = -1;
                    if (jsonObject.has("payway")) {
                        payWay = jsonObject.getInt("payway");
                    }
                    if (payWay == PAYWAY_WX) {
                        // When WeChat is missing, the user sees a toast and the method returns
                        // before starting anything or finishing the host.
                        if (!SDKUtils.isWeixinAvailable(mActivity)) {
                            ToastUtils.showLongToast("未安装微信");
                            return;
                        }
                    }

                    // optString gives "" for missing keys, so PayWebViewActivity receives empty
                    // strings rather than null extras.
                    String refer = jsonObject.optString("refer");
                    String paydatas = jsonObject.optString("orderInfo");
                    LogUtils.i("" + paydatas);
                    Intent intent = new Intent();
                    intent.setClass(mActivity, PayWebViewActivity.class);
                    intent.putExtra("Referer", refer);
                    intent.putExtra("htmlString", paydatas);
                    mActivity.startActivity(intent);
                    // Finishing the host after the start leaves only the third-party pay page on
                    // top.
                    mActivity.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取签名
     * 
     * @param params 待签名参数
     * @param webView 渲染控件
     */
    public void callJS_getSign(final String params, final WebView webView) {

        // Only the WebView is null-checked; failures while converting params are caught and
        // printed, and getSign is not called.
        if (webView != null) {
            YQPayCenter.getInstance().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Map<String, String> datas = EnvelopedDataUtil.toHashMap(params);
                        String datastr = PayEnvelopedDataUtil.toEnveloped(datas, mActivity);
                        webView.loadUrl("javascript:getSign(" + JSONObject.quote(datastr) + ");");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /******************************* 其他操作 ********************************************/

    /**
     * 显示网络加载对话框
     */
    public void showLoadingProgressDialog() {
        YQPayCenter.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The existing dialog is reused while it has not been dismissed.
                    if (mLoadingProgressDialog == null) {
                        mLoadingProgressDialog = new LoadingProgressDialog(mActivity);
                    }
                    mLoadingProgressDialog.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 关闭网络加载对话框
     */
    public void closeLoadingProgressDialog() {
        YQPayCenter.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // A dialog that exists but is not showing is kept, so a later show reuses it.
                    if (mLoadingProgressDialog != null && mLoadingProgressDialog.isShowing()) {
                        mLoadingProgressDialog.dismiss();
                        mLoadingProgressDialog = null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
