/*
 * Alert that cannot be cancelled and has a single positive button. A click is passed to the
 * listener if one is set; otherwise the dialog dismisses itself. Setters return the dialog for
 * chaining.
 */
package com.yq.sdk.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** 只有确定按钮的提示框，只能点确定关闭 */
public class MessageTipAlertDialog extends AlertDialog {
    /**
     * When set, this is called on confirm instead of the explicit dismiss in the click handler.
     */
    private OnMessageTipClickListener mConfirmListener;

    public interface OnMessageTipClickListener {
        void onClick(MessageTipAlertDialog dialog);
    }

    public MessageTipAlertDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        // Installs the default button. Calling setConfirmText again replaces both the button text
        // and its handler.
        setConfirmText("确定");
    }

    public MessageTipAlertDialog setTitleText(String title) {
        setTitle(title);
        return this;
    }

    public MessageTipAlertDialog setContentText(String content) {
        setMessage(content);
        return this;
    }

    public MessageTipAlertDialog setConfirmText(String text) {
        setButton(BUTTON_POSITIVE, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is read at click time, so setConfirmClickListener works whether it
                // is called before or after setConfirmText.
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(MessageTipAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        return this;
    }

    public MessageTipAlertDialog setConfirmClickListener(OnMessageTipClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public void dismissWithAnimation() {
        dismiss();
    }
}
