/*
 * Builds a floating button and its pop-out menu in code and lays them over one activity's content.
 * getInstance keeps a single instance bound to the current activity and tears down the old overlay
 * when the activity changes. showView and hideView toggle the overlay. A tapped menu item hides
 * the menu and passes its index to the listener set by setListener. destoryView detaches the
 * overlay and clears the singleton, so the next getInstance builds a fresh one.
 */
package com.yq.sdk.user.service;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yq.sdk.common.utils.LogUtils;
import com.yq.sdk.user.interfaces.FloatEventListener;

/**
 * 悬浮按钮管理类：按钮盖在activity内容之上，点击展开菜单，菜单项把序号交给FloatEventListener
 */
public class FloatViewService {
    private static FloatViewService instance;
    /** 菜单项，序号即eventCode */
    private static final String[] MENU = {"用户中心", "社区", "客服", "隐藏", "实名认证"};

    private final Activity mActivity;
    private final LinearLayout mRoot;
    private final TextView mButton;
    private final LinearLayout mMenu;
    private FloatEventListener mListener;

    /** 换了activity时为新的activity重建 */
    public static FloatViewService getInstance(Activity activity) {
        // Double-checked: the outer test skips the lock on the common path. The inner test stops
        // two threads that both missed from each building an overlay.
        if (instance == null || instance.mActivity != activity) {
            synchronized (FloatViewService.class) {
                if (instance == null || instance.mActivity != activity) {
                    if (instance != null) {
                        // Removes the old activity's overlay first. destoryView also nulls the
                        // field, which the next line then replaces. The lock is reentrant, so the
                        // nested synchronized block inside destoryView does not deadlock.
                        instance.destoryView();
                    }
                    instance = new FloatViewService(activity);
                }
            }
        }
        return instance;
    }

    private FloatViewService(Activity activity) {
        mActivity = activity;
        // 8dp in pixels; for example, a density of 2.0 gives 16, so menu items are padded 32 by 16
        // px and the button is padded 32 px on each side.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        mRoot = new LinearLayout(activity);
        mMenu = new LinearLayout(activity);
        mMenu.setOrientation(LinearLayout.VERTICAL);
        mMenu.setBackgroundColor(0xE0333333);
        mMenu.setVisibility(View.GONE);
        for (int i = 0; i < MENU.length; i++) {
            final int code = i;
            TextView item = new TextView(activity);
            // Tags let callers find these views without ids; InitTest looks up yq_float_button the
            // same way.
            item.setTag("yq_float_menu_" + i);
            item.setText(MENU[i]);
            item.setTextColor(Color.WHITE);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setBackground(bg(Color.TRANSPARENT, 0x66FFFFFF));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenu.setVisibility(View.GONE);
                    LogUtils.d("悬浮菜单", MENU[code]);
                    if (mListener != null) {
                        mListener.eventCode(code);
                    }
                }
            });
            mMenu.addView(item);
        }
        mButton = new TextView(activity);
        mButton.setTag("yq_float_button");
        mButton.setText("YQ");
        mButton.setTextColor(Color.WHITE);
        mButton.setBackground(bg(0xFFFF7A00, 0xFFB35600));
        mButton.setPadding(pad * 2, pad * 2, pad * 2, pad * 2);
        // The button stays hidden until showView is called, so creating the service on its own
        // shows nothing.
        mButton.setVisibility(View.GONE);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenu.setVisibility(mMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // The root is a LinearLayout with the default horizontal orientation, so the menu opens to
        // the right of the button.
        mRoot.addView(mButton);
        mRoot.addView(mMenu);
        // START with CENTER_VERTICAL pins the overlay to the left edge, centred vertically, on top
        // of the activity's content.
        activity.addContentView(mRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void setListener(FloatEventListener listener) {
        mListener = listener;
    }

    public void showView() {
        mButton.setVisibility(View.VISIBLE);
    }

    public void hideView() {
        // The menu is collapsed as well, so the next showView starts with it closed.
        mMenu.setVisibility(View.GONE);
        mButton.setVisibility(View.GONE);
    }

    /** 移除悬浮按钮，下次getInstance重建 */
    public void destoryView() {
        if (mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        synchronized (FloatViewService.class) {
            // Clears the singleton only if it still points to this instance, so destroying an
            // older instance cannot drop a newer one.
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** 按下时换色 */
    private static StateListDrawable bg(int normal, int pressed) {
        StateListDrawable d = new StateListDrawable();
        // Order matters: the pressed state must be added before the empty catch-all state, which
        // matches every state.
        d.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        d.addState(new int[0], new ColorDrawable(normal));
        return d;
    }
}
