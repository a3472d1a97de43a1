/*
 * Checks SDK init from a cold launch against StandInServer. On success it covers the config fetch,
 * the UI zip download and the cached switches. It also covers code 2 for each kind of failure, a
 * recheck when the network returns, and the floating button and receiver following the activity
 * lifecycle.
 */
package com.dratavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;

import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.common.http.UrlManager;
import com.yq.sdk.common.receiver.NetworkConnectChangedReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import standin.StandInServer;

/** Job 1 start and init, job 11 network back, job 15 lifecycle. */
public class InitTest extends GameHost {

    @Test
    public void launchDownloadsTheUiAndInitSucceeds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start.launch();
        // Init before a Unity object is named must send nothing to Unity.
        start.game.init();
        assertFalse("no name set, nothing sent", saw("onInitSuccess"));
        start.settle();
        start.command("name Game");
        start.command("init");

        assertSaw("onResult(); code=1");
        assertSaw("UnitySendMessage Game onInitSuccess");
        // Success leaves the UI files in place, DIST_NAME set to dist and exactly one download.
        assertTrue(UrlManager.existHtml(app));
        assertEquals("dist", YQConstant.DIST_NAME);
        assertEquals(1, server.getCount("/ui/dist.zip"));
        SharedPreferences prefs = app.getSharedPreferences(YQConstant.SHAREDPREFERENCES_CACHE_NAME, 0);
        // Config values are cached in preferences under sw_ keys, along with the UI version.
        assertEquals("0", prefs.getString("sw_close", null));
        assertEquals("1", prefs.getString("sw_loginRealName", null));
        assertEquals("1.0.0", prefs.getString("Dist_VER", null));
    }

    @Test
    public void noServerFailsInit() throws Exception {
        server.stop();
        try {
            start.launch();
            start.settle();
            assertSaw("onResult(); code=2");
            assertFalse(saw("code=1,"));
        } finally {
            // Restarts the server even if an assertion fails.
            StandInServer.start();
        }
    }

    @Test
    public void configRefusedFailsInit() throws Exception {
        // The server expects another app key, so the config is refused and the zip is never
        // fetched.
        server.setChannelAppKey("another key");
        start.launch();
        start.settle();
        assertSaw("onResult(); code=2");
        assertEquals(0, server.getCount("/ui/dist.zip"));
    }

    @Test
    public void configWithoutAFieldFailsInit() throws Exception {
        // Dropping payWayURL from the config is enough to make init fail.
        server.setConfig("payWayURL", null);
        start.launch();
        start.settle();
        assertSaw("onResult(); code=2");
    }

    @Test
    public void failedDownloadFailsInit() throws Exception {
        // Points the update URL at a zip that does not exist.
        server.setConfig("updateURL", StandInServer.BASE + "ui/none.zip");
        start.launch();
        start.settle();
        assertSaw("onResult(); code=2");
        assertFalse(saw("code=1,"));
    }

    @Test
    public void networkBackChecksTheUiAgainAndKeepsTheLocalCopy() throws Exception {
        launch();
        start.command("network off");
        start.command("network on");
        // When the network comes back, the config is fetched again, but the unchanged version
        // means the zip is not downloaded a second time.
        assertEquals(2, server.getCount("/Operation/config"));
        assertEquals("same version: no second download", 1, server.getCount("/ui/dist.zip"));
    }

    @Test
    public void lifecycleMovesTheFloatingButtonAndDestroyUnregisters() throws Exception {
        launch();
        login(false);
        assertSaw("floating button: shown");
        start.stack.get(0).pause();
        start.settle();
        assertSaw("floating button: hidden");
        start.stack.get(0).resume();
        start.settle();
        // After resume, showing the button must be the last line of output.
        assertEquals("floating button: shown", start.out.get(start.out.size() - 1));
        start.stack.get(0).pause().stop().destroy();
        start.settle();
        // Destroy removes the floating button view and unregisters NetworkConnectChangedReceiver.
        assertNull(start.game.getWindow().getDecorView().findViewWithTag("yq_float_button"));
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.getBroadcastReceiver() instanceof NetworkConnectChangedReceiver);
        }
    }
}
