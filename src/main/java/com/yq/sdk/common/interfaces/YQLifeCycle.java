/*
 * Interface mirroring the Activity lifecycle, result, permission-result and new-intent methods
 * with the same names and signatures, so an implementation can be driven by an activity's own
 * callbacks.
 */
package com.yq.sdk.common.interfaces;

import android.content.Intent;

/**
 * activity生命周期
 */
public interface YQLifeCycle {
    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Intent intent);
}
