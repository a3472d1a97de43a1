/*
 * Shows a third-party pay page, given either as a URL or as an HTML string in the intent. Links
 * with schemes other than http and https are handed to other apps through ACTION_VIEW, and a toast
 * is shown when no app can take them. Both title buttons close the activity.
 */
package com.yq.sdk.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.common.utils.LogUtils;
import com.yq.sdk.common.utils.ToastUtils;
import com.yq.sdk.pay.constant.PayConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 三方支付页面
 */
public class PayWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier(PayConstant.LAYOUT_WAP_P, "layout", getPackageName()));
        WebView webView = (WebView) findViewById(viewId(PayConstant.ID_WEB_VIEW));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https itself. Every other scheme
                // is handled below and returns true, so the WebView never tries to load it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // weixin://, alipays:// 等交给支付应用
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // Covers the ActivityNotFoundException that startActivity throws when no
                    // installed app handles the scheme, along with any other failure.
                    ToastUtils.showShortToast("未安装支付应用");
                }
                return true;
            }
        });
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(viewId(YQConstant.ID_TITLE_GOBACK)).setOnClickListener(closeListener);
        findViewById(viewId(YQConstant.ID_TITLE_CLOSE)).setOnClickListener(closeListener);

        String html = getIntent().getStringExtra("htmlString");
        String referer = getIntent().getStringExtra("Referer");
        LogUtils.i("Referer:" + referer, "htmlString:" + html);
        if (html != null && (html.startsWith("http://") || html.startsWith("https://"))) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", referer);
            webView.loadUrl(html, headers);
        } else {
            webView.loadDataWithBaseURL(referer, html, "text/html", "utf-8", null);
        }
    }

    private int viewId(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }
}
