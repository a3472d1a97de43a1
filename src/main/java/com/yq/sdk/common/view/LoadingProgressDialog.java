/*
 * Dialog whose style and layout are looked up by resource name at runtime in the host package,
 * rather than through compiled R references.
 */
package com.yq.sdk.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.yq.sdk.common.constant.YQConstant;

/** 网络加载对话框 */
public class LoadingProgressDialog extends Dialog {

    public LoadingProgressDialog(Activity activity) {
        super(activity, res(activity, YQConstant.STYLE_FULL_SCREEN_DIALOG, "style"));
        setContentView(res(activity, YQConstant.LAYOUT_LOADING_LAYOUT, "layout"));
    }

    /**
     * getIdentifier returns 0 when the package has no resource with that name and type.
     */
    private static int res(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
