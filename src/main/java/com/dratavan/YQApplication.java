package com.dratavan;

import android.app.Application;

import com.yq.sdk.gamecenter.YQGameCenter;

/**
 * The app's Application: hands the app data to the channel SDK before any activity starts.
 */
public class YQApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        YQGameCenter.appData(this);
    }
}
