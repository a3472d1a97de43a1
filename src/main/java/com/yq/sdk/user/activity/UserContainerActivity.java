/*
 * Hosts the user-center H5 pages in a WebView and turns the page's calls into changes in
 * YQUserCenter. A static launcher puts a type extra on an intent and starts the activity. onCreate
 * reads that type back, asks H5Path for the page URL and registers UserJsInterface under the name
 * yqUser. Each interface method updates YQUserCenter and then finishes the activity. The
 * mLoginDone flag is shared between those methods and the finish override. A login page that
 * closes without a result still reports a failure, and one that already sent a result does not
 * report a second failure.
 */
package com.yq.sdk.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.common.constant.YQUrlConstant;
import com.yq.sdk.common.http.UrlManager;
import com.yq.sdk.common.utils.HtmlUtils;
import com.yq.sdk.common.utils.LogUtils;
import com.yq.sdk.user.YQUserCenter;
import com.yq.sdk.user.bean.YQUser;

import org.json.JSONObject;

/**
 * 用户中心H5容器：按启动类型加载本地页面，页面通过"yqUser"接口回传结果
 */
public class UserContainerActivity extends Activity {
    /**
     * Intent extra that carries the page type; start writes it and onCreate reads it.
     */
    private static final String KEY_TYPE = "type";
    /** 实名认证界面（HtmlUtils中没有此标记） */
    private static final int TYPE_IDENTIFY = 6;

    private WebView mWebView;
    /**
     * Page type read from the launching intent; the finish override checks it to pick out login
     * pages.
     */
    private int mType;
    /** 登录页已回传结果 */
    private boolean mLoginDone;

    /**
     * isFirst chooses the page: true loads the first_login page, false loads the one-level INDEX
     * page (see H5Path's default branch).
     */
    public static void login(Activity activity, boolean isFirst) {
        start(activity, new Intent().putExtra(YQConstant.LOGIN_KEY, isFirst), HtmlUtils.TYPE_LOGIN);
    }

    public static void exit(Activity activity) {
        start(activity, new Intent(), HtmlUtils.TYPE_EXIT);
    }

    public static void toIdentify(Activity activity) {
        start(activity, new Intent(), TYPE_IDENTIFY);
    }

    /**
     * Reuses the caller's intent so that its USER_KEY boolean reaches H5Path, which appends it to
     * the user-center URL as a query parameter.
     */
    public static void UserCenter(Activity activity, Intent intent) {
        start(activity, intent, HtmlUtils.TYPE_USER_CENTER);
    }

    public static void toAppCommunity(Activity activity) {
        start(activity, new Intent(), HtmlUtils.TYPE_COMMUNITY);
    }

    public static void toCustomerService(Activity activity) {
        start(activity, new Intent(), HtmlUtils.TYPE_CUSTOMER);
    }

    /**
     * setClass replaces any target already on the passed intent, so the caller's extras are kept
     * but the activity started is always this one.
     */
    private static void start(Activity activity, Intent intent, int type) {
        intent.setClass(activity, UserContainerActivity.class);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(res("yq_wap_p", "layout"));
        mWebView = (WebView) findViewById(res("web_view", "id"));
        // JavaScript is needed for the yqUser bridge, and file access lets the WebView load the
        // local pages from file URLs.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new UserJsInterface(), "yqUser");
        // Steps back through the page history first and finishes only when there is no history
        // left; on a login page the finish override then reports a failure.
        findViewById(res(YQConstant.ID_TITLE_GOBACK, "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        findViewById(res(YQConstant.ID_TITLE_CLOSE, "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing type falls back to TYPE_LOGIN, which H5Path's default branch also handles.
        mType = getIntent().getIntExtra(KEY_TYPE, HtmlUtils.TYPE_LOGIN);
        String url = new H5Path().getH5Path(this, mType, getIntent(), YQUserCenter.getInstance().getPreferences());
        LogUtils.d("UserContainerActivity", "type:" + mType, url);
        mWebView.loadUrl(url);
    }

    /** 登录页没有结果就关闭时按登录失败回调，游戏可重新登录 */
    @Override
    public void finish() {
        if (mType == HtmlUtils.TYPE_LOGIN && !mLoginDone) {
            // The flag is set before the callback, so a second call to finish does not report the
            // failure again.
            mLoginDone = true;
            YQUserCenter.getInstance().setLoginFailCallback();
        }
        super.finish();
    }

    /**
     * Looks up layouts and ids by name at run time, so they need not be in this module's R class;
     * getIdentifier returns 0 for an unknown name.
     */
    private int res(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    /** 解析页面传回的用户，无法解析时为null */
    private static YQUser parseUser(String json) {
        // A missing key falls back to a default: uid to -1 (YQUser's not-logged-in value), the
        // strings to null and isTourists to false. Any parse exception, such as malformed JSON,
        // makes the method return null, which login treats as a failure.
        try {
            JSONObject obj = new JSONObject(json);
            YQUser user = new YQUser();
            user.setUid(obj.optInt("uid", -1));
            user.setUserName(obj.optString("userName", null));
            user.setMobile(obj.optString("mobile", null));
            user.setSessionId(obj.optString("sessionId", null));
            user.setIsTourists(obj.optBoolean("isTourists"));
            user.setOpenRealName(obj.optString("openRealName", null));
            return user;
        } catch (Exception e) {
            LogUtils.e("parseUser", json, e);
            return null;
        }
    }

    /** 按类型选择本地H5页面 */
    private static class H5Path extends HtmlUtils {
        @Override
        public String getH5Path(Activity activity, int type, Intent intent, SharedPreferences sharedPreferences) {
            switch (type) {
                case TYPE_EXIT:
                    return UrlManager.getTwolevelUrl(YQUrlConstant.EXIT);
                case TYPE_USER_CENTER:
                    // Example: a caller intent with USER_KEY set to true gives the BIG_USERCENTER
                    // URL followed by "?", USER_KEY and "=true"; without the extra the URL ends in
                    // "=false".
                    return UrlManager.getTwolevelUrl(YQUrlConstant.BIG_USERCENTER) + "?" + YQConstant.USER_KEY + "="
                            + intent.getBooleanExtra(YQConstant.USER_KEY, false);
                case TYPE_COMMUNITY:
                    return UrlManager.getTwolevelUrl(YQUrlConstant.COMMUNITY);
                case TYPE_CUSTOMER:
                    return UrlManager.getTwolevelUrl(YQUrlConstant.CUSTOMER);
                case TYPE_IDENTIFY:
                    return UrlManager.getTwolevelUrl(YQUrlConstant.IDENTIFY);
                // The default branch covers TYPE_LOGIN and any unknown type: LOGIN_KEY true picks
                // first_login, and anything else picks the INDEX page.
                default:
                    return intent.getBooleanExtra(YQConstant.LOGIN_KEY, false) ? UrlManager.getTwolevelUrl(YQUrlConstant.first_login)
                            : UrlManager.getOnelevelUrl(YQUrlConstant.INDEX);
            }
        }
    }

    /** 页面调用的接口 */
    public class UserJsInterface {
        @JavascriptInterface
        public void login(String userJson) {
            LogUtils.d("yqUser.login", userJson);
            YQUser user = parseUser(userJson);
            // Set before finish so that the finish override does not add a failure callback after
            // this result.
            mLoginDone = true;
            if (user == null) {
                YQUserCenter.getInstance().setLoginFailCallback();
            } else {
                // On success the center is marked online and the session id is copied before the
                // user is stored.
                YQUserCenter.getInstance().isOnLine = true;
                YQUserCenter.getInstance().sessionId = user.getSessionId();
                YQUserCenter.getInstance().setUser(user);
            }
            finish();
        }

        @JavascriptInterface
        public void loginFail() {
            LogUtils.d("yqUser.loginFail");
            mLoginDone = true;
            YQUserCenter.getInstance().setLoginFailCallback();
            finish();
        }

        @JavascriptInterface
        public void switchLogin(String userJson) {
            LogUtils.d("yqUser.switchLogin", userJson);
            // The parsed user is null when the JSON cannot be read, and it is passed on as it is.
            YQUserCenter.getInstance().switchLogin(parseUser(userJson));
            finish();
        }

        @JavascriptInterface
        public void logout() {
            LogUtils.d("yqUser.logout");
            YQUserCenter.getInstance().logout();
            finish();
        }

        @JavascriptInterface
        public void exitGame() {
            LogUtils.d("yqUser.exitGame");
            YQUserCenter.getInstance().exit();
            finish();
        }

        @JavascriptInterface
        public void close() {
            // Sends no result of its own; on a login page the finish override reports the failure.
            finish();
        }
    }
}
