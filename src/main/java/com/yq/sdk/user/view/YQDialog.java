/*
 * Wraps AlertDialog with OK and cancel buttons whose clicks reach a DialogBackListener as true or
 * false. Call setTextTitles before show, since AlertDialog buttons must be set before the dialog
 * is first shown. Without a listener, the buttons only dismiss the dialog.
 */
package com.yq.sdk.user.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.yq.sdk.user.interfaces.DialogBackListener;

/** 确定/取消提示框 */
public class YQDialog extends AlertDialog {
    private DialogBackListener mListener;

    public YQDialog(Activity activity) {
        super(activity);
    }

    public void setTextTitles(String title, String message, String ok, String cancel) {
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                back(true);
            }
        });
        setButton(BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                back(false);
            }
        });
    }

    public void setListener(DialogBackListener listener) {
        mListener = listener;
    }

    /**
     * Checks for null because the listener is optional and may be set after the buttons.
     */
    private void back(boolean isOk) {
        if (mListener != null) {
            mListener.back(isOk);
        }
    }
}
