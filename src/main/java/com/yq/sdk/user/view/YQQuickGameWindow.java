/*
 * Shows a message in a dialog without a title, built from a layout looked up by name, and reports
 * the user's choice to a YQWindowBackListener. The OK view reports true and then dismisses the
 * dialog. Any cancel, such as the back key, reports false. Because dismiss does not fire the
 * cancel listener, each close reports exactly one value.
 */
package com.yq.sdk.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.user.interfaces.YQWindowBackListener;

/** 游客登录提示窗：确定继续游戏，取消则退出登录 */
public class YQQuickGameWindow extends Dialog {
    private YQWindowBackListener mListener;
    private final TextView mInfo;

    public YQQuickGameWindow(Activity activity) {
        super(activity);
        // Must come before setContentView, because window features cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(res(YQConstant.LAYOUT_LAYOUT_MESSAGE_POPUPWINDOW, "layout"));
        mInfo = (TextView) findViewById(res(YQConstant.ID_TV_MESSAGE_POPUPWINDOW_INFO, "id"));
        findViewById(res(YQConstant.ID_TV_MESSAGE_POPUPWINDOW_OK, "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(true);
                dismiss();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                back(false);
            }
        });
    }

    public void setTextInfo(String info) {
        mInfo.setText(info);
    }

    public void setListener(YQWindowBackListener listener) {
        mListener = listener;
    }

    private void back(boolean isClose) {
        if (mListener != null) {
            mListener.back(isClose);
        }
    }

    /**
     * getIdentifier returns 0 for a name that is not found in this package.
     */
    private int res(String name, String type) {
        return getContext().getResources().getIdentifier(name, type, getContext().getPackageName());
    }
}
