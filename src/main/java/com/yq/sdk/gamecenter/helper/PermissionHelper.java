/*
 * Runtime permission requests go through a separate PermissionActivity. start saves the two
 * listeners in static fields and launches that activity with the permission names. The activity
 * asks the system, and when the result arrives it collects the denied names, clears the listeners,
 * finishes and calls at most one listener. Because the listeners are static, only one request can
 * be pending at a time: a second start overwrites the first request's listeners. request and
 * requestAgain differ only in their log line.
 */
package com.yq.sdk.gamecenter.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.yq.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 动态权限申请, 由PermissionActivity接收申请结果
 */
public class PermissionHelper {

    private static final int REQUEST_CODE_PERMISSION = 1001;
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static OnPermissionGrantedListener sGrantedListener;
    private static OnPermissionDeniedListener sDeniedListener;

    public static void request(Activity activity, OnPermissionGrantedListener grantedListener,
                               OnPermissionDeniedListener deniedListener, String... permissions) {
        LogUtils.i("申请权限", Arrays.toString(permissions));
        start(activity, grantedListener, deniedListener, permissions);
    }

    public static void requestAgain(Activity activity, OnPermissionGrantedListener grantedListener,
                                    OnPermissionDeniedListener deniedListener, String... permissions) {
        LogUtils.w("再次申请被拒绝的权限", Arrays.toString(permissions));
        start(activity, grantedListener, deniedListener, permissions);
    }

    private static void start(Activity activity, OnPermissionGrantedListener grantedListener,
                              OnPermissionDeniedListener deniedListener, String[] permissions) {
        sGrantedListener = grantedListener;
        sDeniedListener = deniedListener;
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivity(intent);
    }

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface OnPermissionDeniedListener {
        void onPermissionDenied(List<String> deniedPermissionList);
    }

    /**
     * 申请权限并接收结果的Activity
     */
    public static class PermissionActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                // Runs only on first creation, so a recreated instance does not prompt again;
                // requestPermissions needs API 23 or later.
                requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE_PERMISSION);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> deniedList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A missing result slot counts as denied; for example, 3 names with 2 results make
                // the third one denied. An empty permissions array gives an empty list and leads
                // to the granted listener.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permissions[i]);
                }
            }
            LogUtils.i("onRequestPermissionsResult", "denied:" + deniedList);
            // 先取出再清空, 监听里可能再次申请
            OnPermissionGrantedListener grantedListener = sGrantedListener;
            OnPermissionDeniedListener deniedListener = sDeniedListener;
            sGrantedListener = null;
            sDeniedListener = null;
            // Finishing before the callbacks means a listener that calls requestAgain launches a
            // fresh PermissionActivity.
            finish();
            // At most one listener runs. The granted listener runs only when nothing was denied;
            // otherwise the denied listener gets the list. A null listener for the chosen branch
            // means no callback at all.
            if (deniedList.isEmpty()) {
                if (grantedListener != null) {
                    grantedListener.onPermissionGranted();
                }
            } else if (deniedListener != null) {
                deniedListener.onPermissionDenied(deniedList);
            }
        }
    }
}
