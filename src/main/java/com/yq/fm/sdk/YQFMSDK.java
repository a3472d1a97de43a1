/*
 * Core of the aggregation layer. init reads the develop config, loads the optional identify and
 * permission plugins and the channel class named in it, then passes the config to the channel.
 * Afterwards game calls go to the channel or plugins when present, and lifecycle events go to the
 * activity callback. Channel results come back through the on* methods to the single listener.
 * onLoginResult signs the channel's login data, sends it to the server, and delivers the parsed
 * UToken on the main thread.
 */
package com.yq.fm.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yq.fm.sdk.bean.InitResult;
import com.yq.fm.sdk.bean.PayParams;
import com.yq.fm.sdk.bean.PayResult;
import com.yq.fm.sdk.bean.SDKParams;
import com.yq.fm.sdk.bean.UToken;
import com.yq.fm.sdk.bean.UserExtraData;
import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.inter.IActivityCallback;
import com.yq.fm.sdk.inter.IIdentify;
import com.yq.fm.sdk.inter.Ipermission;
import com.yq.fm.sdk.subData.YQFMSubmitData;
import com.yq.fm.sdk.utils.DevelopInfoUtils;
import com.yq.fm.sdk.utils.HttpParamsUtils;
import com.yq.fm.sdk.utils.JsonUtils;
import com.yq.fm.sdk.utils.LogUtils;
import com.yq.fm.sdk.utils.ReqResult;
import com.yq.fm.sdk.utils.RequestParams;
import com.yq.fm.sdk.utils.RequestTask;
import com.yq.fm.sdk.utils.SDKUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聚合框架核心：加载渠道与插件，转发生命周期，回调游戏
 */
public class YQFMSDK {
    private static volatile YQFMSDK instance;
    //开发配置中渠道和插件类名的 key
    private static final String KEY_CHANNEL = "YQFM_CHANNEL";
    private static final String KEY_IDENTIFY = "YQFM_IDENTIFY";
    private static final String KEY_PERMISSION = "YQFM_PERMISSION";

    /**
     * Bound to the main looper, so the auth callback posted after the login request runs on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private YQFMSDKListener listener;
    private IActivityCallback activityCallback;
    /**
     * Null until init loads a channel; every channel call checks it, so calls made earlier are
     * ignored.
     */
    private ChannelSdk channel;
    private IIdentify identify;
    private Ipermission permission;
    /**
     * Set only by onLoginResult; null until the first verification response, then replaced by each
     * later one.
     */
    private UToken uToken;

    private YQFMSDK() {
    }

    public static YQFMSDK getInstance() {
        // 双重检查锁
        if (instance == null) {
            synchronized (YQFMSDK.class) {
                if (instance == null) {
                    instance = new YQFMSDK();
                }
            }
        }
        return instance;
    }

    public void setSDKListener(YQFMSDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(IActivityCallback callback) {
        this.activityCallback = callback;
    }

    /**
     * SDKUtils and the config come first because the plugin and channel class names are read from
     * that config. A plugin failure leaves its field null and init continues. A channel failure
     * reports code 2 through onResult and skips initSDK. Calling init again replaces the plugins,
     * but the channel only when its load succeeds.
     */
    public void init(Activity activity) {
        SDKUtils.init(activity);
        DevelopInfoUtils.getInstance().init(activity);
        // If the assets file cannot be read, DevelopInfoUtils keeps its earlier Properties, which
        // is empty on first use, so the keys below read as null.
        SDKParams sdkParams = new SDKParams(DevelopInfoUtils.getInstance().getConfig());
        identify = (IIdentify) loadPlugin(sdkParams.getString(KEY_IDENTIFY), activity);
        permission = (Ipermission) loadPlugin(sdkParams.getString(KEY_PERMISSION), activity);
        try {
            // The channel class needs a public static no-argument getInstance; invoke(null) makes
            // the static call. A null name, an unknown class or a missing method all end in the
            // catch below.
            channel = (ChannelSdk) Class.forName(sdkParams.getString(KEY_CHANNEL)).getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            LogUtils.e("渠道加载失败", sdkParams.getString(KEY_CHANNEL), e);
            onResult(2, "渠道加载失败");
            return;
        }
        channel.initSDK(activity, sdkParams);
    }

    /**
     * Plugins need a public constructor taking an Activity. An empty or absent name means no
     * plugin and is not logged, while any reflection failure is logged and also gives null.
     */
    private Object loadPlugin(String className, Activity activity) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return Class.forName(className).getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            LogUtils.e("插件加载失败", className, e);
            return null;
        }
    }

    /**
     * Each lifecycle method passes the event on only if setActivityCallback was called; otherwise
     * it is dropped.
     */
    public void onCreate() {
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    public void login() {
        if (channel != null) {
            channel.login();
        }
    }

    public void logout() {
        if (channel != null) {
            channel.logout();
        }
    }

    public void exit() {
        if (channel != null) {
            channel.exit();
        }
    }

    public void pay(PayParams payParams) {
        if (channel != null) {
            channel.pay(payParams);
        }
    }

    public void submitExtraData(UserExtraData data) {
        if (channel != null) {
            channel.submitExtraData(data);
        }
        // Runs whether or not a channel is loaded, after the channel has seen the data.
        YQFMSubmitData.submitData(data);
    }

    public void identify() {
        // isSupportMethod lets a plugin decline single methods, and a declined call is skipped
        // with no callback.
        if (identify != null && identify.isSupportMethod("identify")) {
            identify.identify();
        }
    }

    public void noticeChannelIdentifyInfo(String jsonData) {
        if (identify != null && identify.isSupportMethod("noticeChannelIdentifyInfo")) {
            identify.noticeChannelIdentifyInfo(jsonData);
        }
    }

    public List<String> chanelNeedPermission() {
        return permission != null ? permission.chanelNeedPermission() : null;
    }

    /**
     * Logs even when no listener is set, so a failure such as code 2 from init still appears in
     * the log.
     */
    public void onResult(int code, String msg) {
        LogUtils.i("onResult", "code:" + code, "msg:" + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onInitResult(InitResult initResult) {
        if (listener != null) {
            listener.onInitResult(initResult);
        }
    }

    public void onPayResult(PayResult payResult) {
        if (listener != null) {
            listener.onPayResult(payResult);
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void onExitResult() {
        if (listener != null) {
            listener.onExitResult();
        }
    }

    /**
     * 渠道登录结果（sessionId=..&yqSVCode=..&platformVersion=..）交框架服务器验证
     */
    public void onLoginResult(String result) {
        Map<String, String> params = new HashMap<String, String>();
        // Splits on & and then at the first =, so "sessionId=a=b&x" yields sessionId mapped to
        // "a=b". Pairs with no = or a leading = are dropped, and a repeated key keeps its last
        // value.
        for (String pair : result.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        // These keys overwrite same-named keys from the channel result. time is in seconds, e.g.
        // 1234567890123 ms becomes "1234567890".
        params.put("appId", "" + DevelopInfoUtils.getInstance().getAppID());
        params.put("channelId", "" + DevelopInfoUtils.getInstance().getCurrChannel());
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        HttpParamsUtils.getSDKVersionParms(params);
        // reqDataMD5 computes the sign from the map returned by sortMapByKey; sign is put
        // afterwards, so it is not among its own inputs.
        params = JsonUtils.sortMapByKey(params);
        params.put("sign", JsonUtils.reqDataMD5(params));
        String url = getURL(YQFMConstants.KEY_LOGIN_URL);
        LogUtils.d("login verify params:" + params, "url:" + url);
        new RequestTask(new ReqResult() {
            @Override
            public void requestResult(String body) {
                LogUtils.d("login verify result", body);
                // uToken is stored before the listener call is posted, so getUToken already
                // returns the new token when onAuthResult runs.
                uToken = parseUToken(body);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // Reads the field rather than a local, so if another verification
                            // finishes in between, the listener gets the newer token.
                            listener.onAuthResult(uToken);
                        }
                    }
                });
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new RequestParams(params, url));
    }

    /**
     * A body with code 0 yields a success token from data.uid plus the optional token, extension
     * and isSwitch. A non-zero code, malformed JSON, or a missing data or uid gives the failure
     * token, so the result is never null.
     */
    private UToken parseUToken(String body) {
        try {
            JSONObject json = new JSONObject(body);
            if (json.getInt("code") == 0) {
                JSONObject data = json.getJSONObject("data");
                return new UToken(data.getInt("uid"), data.optString("token", null),
                        data.optString("extension", null), data.optBoolean("isSwitch"));
            }
        } catch (Exception e) {
            LogUtils.e("登录验证结果解析失败", e);
        }
        return new UToken();
    }

    public UToken getUToken() {
        return uToken;
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public String getURL(String key) {
        // Looks the key up in the current config on each call; an absent key gives null.
        return DevelopInfoUtils.getInstance().getConfig().getProperty(key);
    }
}
