/*
 * Progress dialog built in code, with a spinner, a horizontal bar and a title stacked in one
 * vertical layout. The type picks which indicator is visible and can be switched later. Two inner
 * helper classes reach into the same views: one tints the spinner, the other sets the bar's max
 * and progress. setTitleText returns the dialog for chaining.
 */
package com.yq.sdk.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 进度对话框：type 1 为转圈（检索中），type 2 为下载进度条
 */
public class CommonAlertDialog extends Dialog {
    private static final int TYPE_PROGRESS = 1;
    private static final int TYPE_DOWNLOAD = 2;

    private final TextView mTitle;
    private final ProgressBar mSpinner;
    private final ProgressBar mBar;
    private final ProgressHelper mProgressHelper = new ProgressHelper();
    private final RoundProgressBar mRoundProgressBar = new RoundProgressBar();

    public CommonAlertDialog(Activity activity, int type) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels. The padding is one unit and the minimum width fifteen units;
        // for example, at density 2.0, pad is 32 px and the minimum width is 480 px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(pad * 15);
        mSpinner = new ProgressBar(activity);
        mBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        mTitle = new TextView(activity);
        mTitle.setPadding(0, pad / 2, 0, 0);
        root.addView(mSpinner);
        // The bar stretches to the full width; the spinner and the title keep their natural size.
        root.addView(mBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mTitle);
        setContentView(root);
        // The initial type is applied only after all views are added, so both indicators exist
        // when their visibility is set.
        changeAlertType(type);
    }

    /** 切换转圈/进度条 */
    public void changeAlertType(int type) {
        // Any type other than 1 or 2 hides both indicators and leaves only the title.
        mSpinner.setVisibility(type == TYPE_PROGRESS ? View.VISIBLE : View.GONE);
        mBar.setVisibility(type == TYPE_DOWNLOAD ? View.VISIBLE : View.GONE);
    }

    public CommonAlertDialog setTitleText(String title) {
        mTitle.setText(title);
        return this;
    }

    /**
     * Plain dismiss; no animation is run.
     */
    public void dismissWithAnimation() {
        dismiss();
    }

    public ProgressHelper getProgressHelper() {
        return mProgressHelper;
    }

    public RoundProgressBar getRoundProgressBar() {
        return mRoundProgressBar;
    }

    /** 转圈颜色 */
    public class ProgressHelper {
        public void setBarColor(int color) {
            // setIndeterminateTintList needs API 21 or later.
            mSpinner.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    /** 下载进度 */
    public class RoundProgressBar {
        /**
         * Progress is measured against max; for example, max 100 and progress 40 fill 40 percent
         * of the bar.
         */
        public void setMax(int max) {
            mBar.setMax(max);
        }

        public void setProgress(int progress) {
            mBar.setProgress(progress);
        }
    }
}
