package com.dratavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.yq.fm.sdk.YQFMGameCenter;
import com.yq.fm.sdk.bean.PayParams;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Start;

/** Job 7 pay. */
public class PayTest extends GameHost {

    private void pay() throws Exception {
        pay("金币");
    }

    private void pay(String productName) throws Exception {
        launch();
        login(false);
        PayParams params = new PayParams();
        params.setProductId("p1");
        params.setProductName(productName);
        params.setPrice(6);
        params.setBuyNum(3);
        params.setOrderID("cp-1");
        YQFMGameCenter.pay(params);
        start.settle();
        assertSaw("activity started: PayContainerActivity");
    }

    @Test
    public void paidOrderReachesTheGame() throws Exception {
        pay();
        start.command("page getPayParams");
        assertEquals("{\"amount\":18,\"subject\":\"金币\",\"account\":\"amy\",\"appId\":\"1001\"}", pageArgument("getPramer").toString());
        start.command("page getPayOrder {\"payWay\":2}");
        assertEquals("cp-1", pageArgument("getOrderParamer").getString("cpOrderNo"));
        start.command("page toPayPage {\"payway\":2,\"refer\":\"http://127.0.0.1:18765/\",\"orderInfo\":\"http://127.0.0.1:18765/pay/index.html\"}");
        assertSaw("activity started: PayWebViewActivity");
        server.markPaid("cp-1");
        start.command("back");
        assertSaw("QueryOrderService Bundle[{intent_key_cporderno=YQPayParam{uid=1001");
        assertSaw("onResult(); code=10");
        assertSaw("toast: 支付成功,商品:金币");
        assertEquals("reported paid", 2, server.orderStatus("cp-1"));
    }

    @Test
    public void quotedNameReachesThePayPage() throws Exception {
        pay("Tom's 金币");
        start.command("page getPayParams");
        assertEquals("Tom's 金币", pageArgument("getPramer").getString("subject"));
        start.command("page getPayOrder {\"payWay\":2}");
        assertEquals("Tom's 金币", pageArgument("getOrderParamer").getString("productName"));
    }

    /** The JSON text that the script call now loaded hands to the page's function. */
    private JSONObject pageArgument(String function) throws Exception {
        String url = shadowOf(Start.webView(start.top())).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:" + function + "(") && url.endsWith(");"));
        return new JSONObject((String) new JSONTokener(url.substring(url.indexOf('(') + 1, url.length() - 2)).nextValue());
    }

    @Test
    public void payAppAddressGoesToThePayApp() throws Exception {
        pay();
        start.command("page toPayPage {\"payway\":2,\"refer\":\"http://127.0.0.1:18765/\",\"orderInfo\":\"http://127.0.0.1:18765/pay/index.html\"}");
        WebView webView = Start.webView(start.top());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", intent.getDataString());
        assertEquals("http://127.0.0.1:18765/pay/index.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void wechatPayNeedsWechat() throws Exception {
        pay();
        start.command("page toPayPage {\"payway\":1,\"orderInfo\":\"weixin://pay\"}");
        assertSaw("toast: 未安装微信");
        assertFalse(saw("PayWebViewActivity"));
    }

    @Test
    public void nullParamsFail() throws Exception {
        launch();
        YQFMGameCenter.pay(null);
        start.settle();
        assertSaw("onResult(); code=11, msg=支付参数不能为空");
    }
}
