/*
 * Checks three parts of the app: the YQWxActivity relay that forwards results to the game
 * activity, the device and SIM info lookups, and TimeTaskUtils scheduling. The relay and device-id
 * tests launch the game through GameHost and read its output and Unity messages. The SIM and timer
 * tests call the utilities directly.
 */
package com.dratavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.yq.sdk.common.activity.YQWxActivity;
import com.yq.sdk.common.utils.PhoneUtils;
import com.yq.sdk.common.utils.SIMCardInfoUtils;
import com.yq.sdk.common.utils.TimeTaskUtils;

import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Job 12 mini-program relay, job 13 device info, job 16 timer. */
public class DeviceRelayTimerTest extends GameHost {

    @Test
    public void relayHandsTheResultToTheLauncher() throws Exception {
        // A wx command with code 0 and message hello must reach YQUnityPlayerActivity through
        // onNewIntent and show up as onResp fields in the Unity messages; the relay then finishes.
        launch();
        start.command("wx 0 hello");
        assertSaw("activity started: YQUnityPlayerActivity (onNewIntent)");
        assertSaw("wx_callback=onResp");
        assertSaw("wx_errCode=0");
        assertSaw("wx_extMsg=hello");
        assertSaw("activity finished: YQWxActivity");
    }

    @Test
    public void relayIgnoresOtherIntents() throws Exception {
        launch();
        // An intent whose _wxapi_command_type extra is 5 is not relayed: no onNewIntent follows,
        // and YQWxActivity stays on top.
        start.open(new Intent(RuntimeEnvironment.getApplication(), YQWxActivity.class).putExtra("_wxapi_command_type", 5));
        start.settle();
        assertFalse(saw("onNewIntent"));
        assertTrue(start.top() instanceof YQWxActivity);
    }

    @Test
    public void deviceIdNeedsThePhoneStatePermission() throws Exception {
        launch();
        start.command("deviceid");
        assertSaw("deviceId: \"\"");
        assertSaw("toast: 获取设备id失败");
        final String[] fromUnity = new String[1];
        // getDeviceId_2 is called from a plain thread with no Looper, as Unity would call it, and
        // must return an empty string rather than fail.
        Thread unity = new Thread(new Runnable() {
            @Override
            public void run() {
                fromUnity[0] = start.game.getDeviceId_2();
            }
        });
        unity.start();
        unity.join();
        assertEquals("Unity's thread has no looper", "", fromUnity[0]);
        // Once READ_PHONE_STATE is granted, the device id comes back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start.command("deviceid");
        assertSaw("deviceId: \"864000000000001\"");
    }

    @Test
    public void simProviderComesFromTheImsiPrefix() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE));
        SIMCardInfoUtils sim = new SIMCardInfoUtils(app);
        phone.setLine1Number("13800000000");
        assertEquals("13800000000", sim.getNativePhoneNumber());
        // Each row holds a subscriber id and the provider name expected from its prefix; an
        // unmatched prefix gives null.
        String[][] cases = {{"460001234", "中国移动"}, {"460021234", "中国移动"}, {"460011234", "中国联通"}, {"460031234", "中国电信"}, {"310261234", null}};
        for (String[] c : cases) {
            phone.setSubscriberId(c[0]);
            assertEquals(c[0], c[1], sim.getProvidersName());
        }
        // A missing subscriber id also gives null rather than an exception.
        phone.setSubscriberId(null);
        assertNull(sim.getProvidersName());
    }

    @Test
    public void customImeiStaysTheSame() throws Exception {
        launch();
        String imei = PhoneUtils.getIMEI(start.game);
        // The generated IMEI starts with imei_ and has more after it, and a second call returns
        // the same value.
        assertTrue(imei, imei.startsWith("imei_") && imei.length() > 5);
        assertEquals(imei, PhoneUtils.getIMEI(start.game));
    }

    @Test
    public void timerRunsItsTaskUnlessStopped() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // The 50 ms task must run within 5 s; the long wait keeps slow machines from failing the
        // test.
        new TimeTaskUtils(50, task(ran)).startTask();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        CountDownLatch stopped = new CountDownLatch(1);
        TimeTaskUtils timer = new TimeTaskUtils(300, task(stopped));
        timer.startTask();
        // Stopped before its 300 ms delay, the task must not run within 600 ms, which is twice the
        // delay.
        timer.stopTask();
        assertFalse(stopped.await(600, TimeUnit.MILLISECONDS));
    }

    /**
     * Counts the latch down each time the task runs.
     */
    private static TimerTask task(CountDownLatch latch) {
        return new TimerTask() {
            @Override
            public void run() {
                latch.countDown();
            }
        };
    }
}
