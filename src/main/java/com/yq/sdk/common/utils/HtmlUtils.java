/*
 * Declares integer codes for the SDK's H5 screens, with no code 6, and an abstract hook that turns
 * an activity, one of those codes, an intent and preferences into a page path.
 */
package com.yq.sdk.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

public abstract class HtmlUtils {
    /**
     * 几个标记
     */
    public static final int TYPE_LOGIN = 0,//登录界面
            TYPE_EXIT = 1,//退出界面
            TYPE_USER_CENTER = 2,//个人中心
            TYPE_PAY = 3,//交易界面
            TYPE_COMMUNITY = 4,//社区
            TYPE_CUSTOMER = 5,//客服系统
            TYPE_BALLCARD = 7;//浮动球帮卡


    public abstract String getH5Path(Activity activity, int type, Intent intent, SharedPreferences sharedPreferences);


}
