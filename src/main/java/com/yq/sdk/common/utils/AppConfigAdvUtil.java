/*
 * Sends app-entry and ad reports to the backend and fetches feature switches, each through
 * YQHttpManage with a listener that only logs or stores the outcome, so callers get nothing back.
 * addLoadEnterApp and getFunctionSwitch build a signed body with EnvelopedDataUtil.appConfigData,
 * tagged with a method name, and post it to a URL from UrlManager. addLoad keeps a preference flag
 * so its GET request is sent until one succeeds, then skipped. getFunctionSwitch copies six switch
 * strings from a code-0 response into SharedPreferencesUtils.
 */
package com.yq.sdk.common.utils;

import android.content.Context;
import android.util.Log;

import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.common.http.UrlManager;
import com.yq.sdk.common.http.YQHttpManage;
import com.yq.sdk.common.interfaces.YQHttpListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义后台导出，上报数据
 */
public class AppConfigAdvUtil {

    /**
     * 提交用户进入游戏数据
     */
    public static void addLoadEnterApp(final Context context ){
        // The method tag "enterApp" goes into the signed map, so the same builder serves other
        // calls with a different tag, as getFunctionSwitch does with "enterGameSwitch".
        Map<String, String> data = EnvelopedDataUtil.appConfigData(context,"enterApp");
        LogUtils.d("addLoadEnterApp", UrlManager.getEnterAppUrl(), data);
        // The listener only logs, so a failed report is not retried here.
        YQHttpManage.getInstance().post(UrlManager.getEnterAppUrl(), data, new YQHttpListener() {
            @Override
            public void succeed(String result) {
                Log.i(YQConstant.LOG_TAG, "addLoadEnterApp ---> 上报成功\n"+result );
            }

            @Override
            public void fail(String message) {
                Log.i(YQConstant.LOG_TAG, "addLoadEnterApp ---> 上报失败，\n"+message );
            }
        });

    }

    /**
     * 提交服务器
     *
     * @param context
     */
    public static void addLoad(final Context context) {

        //判断是否上报过了
        boolean isAdcUp = AppSPreferencesUtils.getPreference(context).getBoolean(YQConstant.SP_FILE_WBCACHE_KEY_ADV_UP, true);
        // The flag defaults to true, so a first run with nothing stored sends the report; it turns
        // false only in succeed below, so after a failure the next call tries again.
        if (isAdcUp) {
            YQConstant.initParams.getGameId();
            YQConstant.initParams.getChannelId();
            PhoneUtils.getIMEI(context);
            String url = "";
            LogUtils.d("addLoad", url);
            YQHttpManage.getInstance().get(url, null, new YQHttpListener() {
                @Override
                public void succeed(String result) {
                    // Cleared only on success, so later calls take the else branch, log that the
                    // report was already sent and skip the request.
                    AppSPreferencesUtils.setBoolean(context, YQConstant.SP_FILE_WBCACHE_KEY_ADV_UP, false);
                    LogUtils.i("addLoad", "上报成功" + result);
                }

                @Override
                public void fail(String message) {
                    LogUtils.e("addLoad", "上报失败" + message);
                }
            });
        } else {
            LogUtils.v("addLoad", "已经上报过了");
        }
    }

    /**
     * 获取各个功能开关请求，成功之后，都刷新相应的开关状态
     *
     * @param context
     */
    public static void getFunctionSwitch(final Context context) {
        // Same signed envelope as addLoadEnterApp, tagged "enterGameSwitch" instead.
        Map<String, String> data =  EnvelopedDataUtil.appConfigData(context,"enterGameSwitch");
        LogUtils.d("getFunctionSwitchUrl", UrlManager.getFunctionSwitchUrl(), data);
        YQHttpManage.getInstance().post(UrlManager.getFunctionSwitchUrl(), data, new YQHttpListener() {

            @Override
            public void succeed(String result) {
                LogUtils.i("getFunctionSwitchUrl ", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws if "code" is missing or not numeric, which lands in the catch
                    // below; any code other than 0 leaves the stored switches unchanged.
                    int errCode = jsonObject.getInt("code");
                    if (errCode == 0) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        LogUtils.i("switch:" + dataObject);
                        // Each getString throws JSONException on a missing key, and all six reads
                        // happen before any write, so one absent switch means none of the six are
                        // stored.
                        String sw_confirm = dataObject.getString("confirm");//登录强制确认
                        String sw_customer = dataObject.getString("customer");//客服系统
                        String sw_community = dataObject.getString("community");//社区系统
                        String sw_close = dataObject.getString("close");//强制注销
                        String sw_quickGame = dataObject.getString("quickGame");//直接进入游戏
                        String sw_loginRealName = dataObject.getString("loginRealName");//登录实名

                        // Values are stored as the server's strings, not parsed to booleans, under
                        // keys that repeat the JSON names with an sw_ prefix.
                        SharedPreferencesUtils.setString(context, "sw_confirm", sw_confirm);
                        SharedPreferencesUtils.setString(context, "sw_customer", sw_customer);
                        SharedPreferencesUtils.setString(context, "sw_community", sw_community);
                        SharedPreferencesUtils.setString(context, "sw_close", sw_close);
                        SharedPreferencesUtils.setString(context, "sw_quickGame", sw_quickGame);
                        SharedPreferencesUtils.setString(context, "sw_loginRealName", sw_loginRealName);
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; the switches keep whatever values were stored
                    // before.
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(String message) {
                // On network failure nothing is written, so earlier switch values stay as they
                // were.
                LogUtils.e("getFunctionSwitch", "请求数据失败" + message);
            }
        });
    }


}
