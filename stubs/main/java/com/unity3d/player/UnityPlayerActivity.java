// Stand-in for Unity's com.unity3d.player.UnityPlayerActivity (the engine is not rebuilt).
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity 的 activity：各回调交给 Activity
 */
public class UnityPlayerActivity extends Activity {
}
