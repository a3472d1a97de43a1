/*
 * Base class for the app-level tests. Before each test it resets StandInServer and every SDK
 * singleton. It offers helpers to launch the game, log in through the page bridge and search the
 * output. saw and assertSaw look in both start.out and the messages sent to Unity.
 */
package com.dratavan;

import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;
import com.yq.fm.sdk.YQFMSDK;
import com.yq.fm.sdk.yqmw.YQMWSdk;
import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.pay.YQPayCenter;
import com.yq.sdk.user.YQUserCenter;
import com.yq.sdk.user.service.FloatViewService;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.Start;

/** Runs the app from its start against the stand-in server; singletons begin anew for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
    /**
     * %s takes the isTourists value, which login fills in.
     */
    protected static final String USER = "{\"uid\":1001,\"userName\":\"amy\",\"mobile\":\"13800000000\",\"sessionId\":\"s-1\",\"isTourists\":%s}";
    protected StandInServer server;
    protected Start start;

    @Before
    public void fresh() throws Exception {
        server = StandInServer.start();
        server.reset();
        // A static field whose type is its own class holds a singleton. Nulling it stops state
        // from carrying from one test to the next, since all tests share one JVM.
        for (Class<?> type : new Class<?>[]{YQFMSDK.class, YQMWSdk.class, YQUserCenter.class, YQPayCenter.class, FloatViewService.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Reset so that tests can see init set it again.
        YQConstant.DIST_NAME = "";
        UnityPlayer.messages.clear();
        start = new Start();
    }

    /** Launches the game, lets init finish and names the Unity object "Game". */
    protected void launch() throws Exception {
        start.launch();
        start.settle();
        // Names the Unity receiver object; without it, init results are not sent, as InitTest
        // checks.
        start.command("name Game");
    }

    /** Logs in through the login page, as its script would. */
    protected void login(boolean tourist) throws Exception {
        start.command("login");
        // Simulates the page calling yqUser.login with the filled-in JSON.
        start.command("page login " + String.format(USER, tourist));
    }

    protected boolean saw(String text) {
        for (String line : start.out) {
            if (line.contains(text)) {
                return true;
            }
        }
        for (String line : UnityPlayer.messages) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected void assertSaw(String text) {
        assertTrue("expected \"" + text + "\" in " + start.out + UnityPlayer.messages, saw(text));
    }
}
