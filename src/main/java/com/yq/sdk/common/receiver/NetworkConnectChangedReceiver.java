/*
 * Broadcast receiver that tracks connectivity and calls HasNetListener.hasNet only on a change
 * from disconnected to connected. The previous state is kept in an instance field, so the first
 * broadcast after creation only records the state.
 */
package com.yq.sdk.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.yq.sdk.common.http.YQHttps;
import com.yq.sdk.common.utils.LogUtils;

/**
 * 网络变化广播，网络从断开恢复为连接时回调 hasNet()
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    private HasNetListener mHasNetListener;
    /** 上一次的网络状态，null 为未知 */
    private Boolean lastConnected;

    public void setHasNetListener(HasNetListener listener) {
        this.mHasNetListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast counts as connected only when it lacks the no-connectivity flag and the
        // active network also reports connected.
        boolean connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
                && YQHttps.isNetworkAvailable(context);
        LogUtils.i("网络状态变化", action, "connected:" + connected);
        // Boolean.FALSE.equals treats the initial null state as not disconnected, so a first
        // connected broadcast does not fire. The sequence false then true fires once; true then
        // true does not.
        if (connected && Boolean.FALSE.equals(lastConnected) && mHasNetListener != null) {
            mHasNetListener.hasNet();
        }
        // The state is updated on every broadcast, including when no listener is set.
        lastConnected = connected;
    }

    public interface HasNetListener {
        void hasNet();
    }
}
