/*
 * Connects the anti-addiction and identity interface to the YQ game center. identify() hands
 * verification to YQGameCenter, and noticeChannelIdentifyInfo reads the real-name and adult flags
 * from JSON and stores the real-name state on the current YQ user. isIdentify and isAudlt return
 * false whatever has been received. isSupportMethod reports support only for the two method names
 * registered in the constructor.
 */
package com.yq.fm.sdk.yqmw;

import android.app.Activity;
import android.text.TextUtils;

import com.yq.fm.sdk.inter.IEventStringCallBack;
import com.yq.fm.sdk.inter.IIdentify;
import com.yq.fm.sdk.utils.LogUtils;
import com.yq.sdk.gamecenter.YQGameCenter;
import com.yq.sdk.user.YQUserCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YQFMIdentify implements IIdentify {

    /**
     * Holds the names answered by isSupportMethod. It is filled once in the constructor and never
     * changed afterwards.
     */
    private List<String> identifyMethods = new ArrayList<>();
    public YQFMIdentify(Activity activity) {

        //支持防沉迷的方法
        String[] identify = {"identify", "noticeChannelIdentifyInfo"};
        identifyMethods.addAll(Arrays.asList(identify));
    }

    @Override
    public void identify() {
        LogUtils.w("start YQ SDK identify");
        YQGameCenter.identify();
    }

    @Override
    public boolean isIdentify() {
        return false;
    }

    @Override
    public boolean isAudlt() {
        return false;
    }

    @Override
    public void noticeChannelIdentifyInfo(String jsonData) {
        // Null or empty input is logged, and the stored user state is left as it was.
        if (TextUtils.isEmpty(jsonData)){
            LogUtils.e("jsonData is empty");
        }else {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                // Missing keys default to false. A key holding a non-boolean value throws
                // JSONException instead.
                boolean isRealName = false;
                if (jsonObject.has("isRealName")){
                    isRealName = jsonObject.getBoolean("isRealName");
                }
                boolean isAdult = false;
                if (jsonObject.has("isAdult")){
                    isAdult =  jsonObject.getBoolean("isAdult");
                }

                LogUtils.w("noticeChannelIdentifyInfo","isRealName(是否已经实名):"+isRealName,"isAdult(是否是成年)："+isAdult);
                // The flag is stored inverted: a user whose real name is verified gets "0", and an
                // unverified user gets "1".
                YQUserCenter.getInstance().getYQUser().setOpenRealName(isRealName?"0":"1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void realNameAuthentication(IEventStringCallBack iEventStringCallBack) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // After construction the list always holds two names, so this reduces to a name lookup.
        if (identifyMethods!=null&&identifyMethods.size()>0){
            return identifyMethods.contains(methodName);
        }
        return false;
    }
}
