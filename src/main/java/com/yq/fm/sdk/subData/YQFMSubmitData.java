/*
 * Builds a signed report of a role event from UserExtraData, posts it in the background to the
 * submit URL, and logs the server's reply on the main thread. submitData gathers the app and
 * channel ids, the role fields, the user token, an action taken from the data type, a timestamp
 * and the SDK version fields into one map, then sorts and signs it. The request runs on the
 * AsyncTask thread pool, and its result is passed back through YQFMSDK.runOnMainThread into
 * parseSubmitResult. Failures are printed and never reach the caller, so submitData returns the
 * same way whether or not anything was sent.
 */
package com.yq.fm.sdk.subData;

import android.os.AsyncTask;

import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.bean.UToken;
import com.yq.fm.sdk.bean.UserExtraData;
import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.utils.DevelopInfoUtils;
import com.yq.fm.sdk.utils.HttpParamsUtils;
import com.yq.fm.sdk.utils.JsonUtils;
import com.yq.fm.sdk.utils.LogUtils;
import com.yq.fm.sdk.utils.ReqResult;
import com.yq.fm.sdk.utils.RequestParams;
import com.yq.fm.sdk.utils.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数据上报
 */
public class YQFMSubmitData {
    /*数据上报*/
    public static void submitData(UserExtraData userExtraData){
            try {
                // Every field is sent as a string; numeric fields are prefixed with "" to make them
                // text.
                Map<String, String> params = new HashMap<String, String>();
                params.put("appId", "" + DevelopInfoUtils.getInstance().getAppID());
                params.put("channelId", "" + DevelopInfoUtils.getInstance().getCurrChannel());
                params.put("roleID",userExtraData.getRoleID());
                params.put("roleName", userExtraData.getRoleName());
                params.put("roleLevel", userExtraData.getRoleLevel());
                params.put("serverID", "" + userExtraData.getServerID());
                params.put("serverName", userExtraData.getServerName());
                params.put("createTime", String.valueOf(userExtraData.getCreateTime()));
                params.put("vipLevel", "" + userExtraData.getVipLv());

                // A missing token is sent as an empty string rather than being left out, so the
                // uToken key is always part of the signed map.
                UToken mUToken = YQFMSDK.getInstance().getUToken();
                params.put("uToken", mUToken != null ? mUToken.getuToken() : "");

                String action;
                // Maps the numeric data type to an action name. Type 3 and every unlisted value,
                // such as 1 or 7, both produce "roleLogin".
                switch (userExtraData.getDataType()) {
                    case 2:
                        action = "createRole";
                        break;
                    case 3:
                        action = "roleLogin";
                        break;
                    case 4:
                        action = "roleUp";
                        break;
                    case 5:
                        action = "logout";
                        break;
                    case 6:
                        action = "vipUp";
                        break;
                    default:
                        action = "roleLogin";
                        break;
                }

                params.put("action", action);
                // Seconds, not milliseconds: 12345 ms becomes "12".
                params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
                // Version fields go into the same map before sorting, so they are covered by the
                // signature.
                HttpParamsUtils.getSDKVersionParms(params);
                // The order matters: all fields are added, then the map is sorted, then it is
                // signed. "sign" is added last, so it is not part of its own input. A field put
                // after this point would be sent unsigned.
                params = JsonUtils.sortMapByKey(params);
                String sign = JsonUtils.reqDataMD5(params);
                params.put("sign", sign);
                LogUtils.d("request params is :" + params.toString(), "url:" + YQFMSDK.getInstance().getURL(YQFMConstants.KEY_SUBMIT_URL));
                RequestParams reqParams = new RequestParams(params, YQFMSDK.getInstance().getURL(YQFMConstants.KEY_SUBMIT_URL));
                RequestTask requestTask = new RequestTask(new ReqResult() {
                    @Override
                    public void requestResult(final String result) {
                        YQFMSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                parseSubmitResult(result);
                            }
                        });
                    }
                });
                // Running on the thread pool lets this request proceed alongside other AsyncTasks
                // instead of waiting behind them on the serial default.
                requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reqParams);
            } catch (Exception e) {
                // Any exception while building the request, such as a null userExtraData, ends
                // here and nothing is sent.
                e.printStackTrace();
            }
    }

    // 解析上报返回结果
    private static void parseSubmitResult(String orderResult) {
        LogUtils.d("submit result",orderResult);
        // A null reply is only logged. No JSON parsing is attempted.
        if (orderResult != null) {
            try {
                JSONObject jsonObj = new JSONObject(orderResult);
                int state = jsonObj.getInt("code");
                // Any nonzero "code" counts as failure and is logged together with its value.
                if (state != 0) {
                    LogUtils.e("submitExtraData", "yqfm".toUpperCase() + "SDk SubmitExtraData is fail ！" + state);
                } else {
                    String jsonData = jsonObj.getString("data");
                    // "data" is read as an object only when its text contains both braces. A plain
                    // string value is accepted without being logged.
                    if (jsonData.contains("{") && jsonData.contains("}")) {
                        JSONObject dataObject = jsonObj.getJSONObject("data");
                        LogUtils.e("submitExtraData", "yqfm".toUpperCase() + "SDk SubmitExtraData is success ！" + dataObject.toString());
                    }
                }
            } catch (Exception e) {
                // A malformed reply, or one with no integer "code", is swallowed here after its
                // stack trace is printed.
                e.printStackTrace();
            }
        }
    }
}
