/*
 * Shows short or long toasts through SDKUtils, using the Application saved by SDKUtils.init as the
 * context, so init must have run first.
 */
package com.yq.sdk.common.utils;

import android.widget.Toast;

/**
 * 在主线程显示toast
 */
public class ToastUtils {

    public static void showShortToast(String msg) {
        SDKUtils.toast(SDKUtils.getApp(), msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        SDKUtils.toast(SDKUtils.getApp(), msg, Toast.LENGTH_LONG);
    }
}
