/*
 * Takes a mini-program launch result delivered through "_wxapi_" intent extras, rebuilds it as a
 * WXLaMiniPmResp and passes it as "wx_" extras to the host app's launcher activity. onCreate and
 * onNewIntent both hand their intent to explainIntent, which acts only when the command type extra
 * is 19; it then calls onResp, which calls launchAppLaunchActivity. The activity sets no content
 * view and runs full screen with no title. After it forwards a result it always finishes itself,
 * even when the launcher class cannot be loaded.
 */
package com.yq.sdk.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.yq.sdk.common.bean.WXLaMiniPmResp;
import com.yq.sdk.common.utils.LogUtils;

public class YQWxActivity extends Activity {
    /**
     * explainIntent compares the "_wxapi_command_type" extra with this value, and onResp compares
     * the response type with it; other values are logged and ignored.
     */
    private static final int COMMAND_LAUNCH_WX_MINIPROGRAM = 19;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.i("onCreate");
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before any content is added, which holds here because
        // no content view is ever set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        explainIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.i("onNewIntent");
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer delivery instead of the intent
        // that created the activity.
        setIntent(intent);
        explainIntent(intent);
    }

    public void onResp(WXLaMiniPmResp baseResp) {
        LogUtils.i("onResp", "type:" + baseResp.getType());
        if (baseResp.getType() == COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String extraData = baseResp.getExtMsg();
            LogUtils.i("onResp", "extraData:" + extraData);
            launchAppLaunchActivity(baseResp);
        }
    }

    @Override
    protected void onStop() {
        LogUtils.i("onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("onDestroy");
    }

    private void explainIntent(Intent intent) {
        if (intent != null) {
            // A missing extra reads as 0, so it never matches 19 and the intent is only logged.
            int type = intent.getIntExtra("_wxapi_command_type", 0);
            Log.i("NBSDK", "返回编码：" + type);
            if (type == COMMAND_LAUNCH_WX_MINIPROGRAM) {
                Log.i("NBSDK", "小程序返回");
                Bundle bundle = intent.getExtras();
                // Bundle.getInt gives 0 and getString gives null for absent keys, so a partial
                // response still builds a WXLaMiniPmResp.
                int errCode = bundle.getInt("_wxapi_baseresp_errcode");
                String errStr = bundle.getString("_wxapi_baseresp_errstr");
                String transaction = bundle.getString("_wxapi_baseresp_transaction");
                String openId = bundle.getString("_wxapi_baseresp_openId");
                String extMsg = bundle.getString("_launch_wxminiprogram_ext_msg");
                WXLaMiniPmResp baseResp = new WXLaMiniPmResp(errCode, errStr, transaction, openId, extMsg);
                onResp(baseResp);
            }
        }
    }

    public void launchAppLaunchActivity(WXLaMiniPmResp baseResp) {
        // Resolves the app's own launcher activity; its class name is then loaded by reflection,
        // so the result reaches whichever activity the manifest marks as launcher.
        Intent intentSelf = getPackageManager().getLaunchIntentForPackage(getPackageName());
        try {
            LogUtils.i("className:" + intentSelf.getComponent().getClassName(),
                    "flatten:" + intentSelf.getComponent().flattenToString());

            Intent intent = new Intent(this, Class.forName(intentSelf.getComponent().getClassName()));
            // With NEW_TASK plus SINGLE_TOP, a launcher instance already on top of its task gets
            // these extras through onNewIntent instead of being created again.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // "wx_callback" marks this intent as carrying an onResp result; the five extras after
            // it copy the WXLaMiniPmResp fields one to one.
            intent.putExtra("wx_callback", "onResp");
            intent.putExtra("wx_errCode", baseResp.getErrCode());
            intent.putExtra("wx_errStr", baseResp.getErrStr());
            intent.putExtra("wx_transaction", baseResp.getTransaction());
            intent.putExtra("wx_openId", baseResp.getOpenId());
            intent.putExtra("wx_extMsg", baseResp.getExtMsg());

            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and after the ClassNotFoundException alike, so this activity never
            // stays open once a result has been forwarded.
            finish();
        }
    }
}
