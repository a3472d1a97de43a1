/*
 * Hosts the H5 payment page in a WebView and exposes a JavaScript bridge named yqPay. Through it,
 * page script can fetch the pay parameters, request order and sign data, open the third-party pay
 * page, toggle a loading dialog and close the page. The bridge hands each call to
 * PayContainerHelper, passing along the YQPayParam read from the intent where needed. The layout
 * and view ids are resolved by name at runtime.
 */
package com.yq.sdk.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.common.constant.YQUrlConstant;
import com.yq.sdk.common.utils.LogUtils;
import com.yq.sdk.pay.bean.YQPayParam;
import com.yq.sdk.pay.constant.PayConstant;
import com.yq.sdk.pay.helper.PayContainerHelper;

/**
 * H5支付页面容器
 */
public class PayContainerActivity extends Activity {

    private WebView mWebView;
    private YQPayParam mYQPayParam;
    private PayContainerHelper mPayContainerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier(PayConstant.LAYOUT_WAP_P, "layout", getPackageName()));
        // Null if the intent has no such extra.
        mYQPayParam = (YQPayParam) getIntent().getSerializableExtra(PayConstant.INTENT_KEY_PAYPARAM);
        mPayContainerHelper = new PayContainerHelper(this);
        mWebView = (WebView) findViewById(viewId(PayConstant.ID_WEB_VIEW));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.setWebViewClient(new WebViewClient());
        // Registered before loadUrl because an injected object only appears to page script after
        // the next page load.
        mWebView.addJavascriptInterface(new PayJsInterface(), "yqPay");
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // Both title buttons only finish the activity.
        findViewById(viewId(YQConstant.ID_TITLE_GOBACK)).setOnClickListener(closeListener);
        findViewById(viewId(YQConstant.ID_TITLE_CLOSE)).setOnClickListener(closeListener);
        LogUtils.i("支付页面:" + YQUrlConstant.PayUrl);
        mWebView.loadUrl(YQUrlConstant.PayUrl);
    }

    private int viewId(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    /**
     * 支付页面调用的js接口
     */
    private class PayJsInterface {

        /**
         * Each bridge method is called from JavaScript on a WebView background thread, not the
         * main thread.
         */
        @JavascriptInterface
        public void getPayParams() {
            mPayContainerHelper.callJS_getPayParams(mYQPayParam, mWebView);
        }

        @JavascriptInterface
        public void getPayOrder(String json) {
            mPayContainerHelper.callJS_getPayOrder(mYQPayParam, json, mWebView);
        }

        @JavascriptInterface
        public void getSign(String json) {
            mPayContainerHelper.callJS_getSign(json, mWebView);
        }

        @JavascriptInterface
        public void toPayPage(String json) {
            mPayContainerHelper.toPayActivity(json);
        }

        @JavascriptInterface
        public void showLoading() {
            mPayContainerHelper.showLoadingProgressDialog();
        }

        @JavascriptInterface
        public void closeLoading() {
            mPayContainerHelper.closeLoadingProgressDialog();
        }

        @JavascriptInterface
        public void close() {
            // Closing from the page script has the same effect as the title buttons.
            finish();
        }
    }
}
