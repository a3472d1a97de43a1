/*
 * Drives the exit flow. The exit command shows a confirm dialog, or the H5 exit page when the
 * close switch is 1. Confirming must report code 33, finish the game activity and end the process
 * with status 0.
 */
package com.dratavan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.Permission;

import org.junit.Test;

/** Job 5 exit. */
public class ExitTest extends GameHost {

    /** Runs the confirming command with System.exit kept from ending the test JVM. */
    private void confirm(String command) throws Exception {
        SecurityManager keep = System.getSecurityManager();
        // checkExit turns System.exit into a SecurityException that carries the status.
        // checkPermission is left empty so that every other check is allowed, including restoring
        // the old manager below.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            start.command(command);
            // Reached only if the command returned without calling System.exit.
            fail("the process should end");
        } catch (SecurityException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().equals("exit 0"));
        } finally {
            System.setSecurityManager(keep);
        }
        start.reportLogs();
        assertSaw("onResult(); code=33");
        assertTrue(start.game.isFinishing());
    }

    @Test
    public void confirmedExitEndsTheGame() throws Exception {
        launch();
        start.command("exit");
        assertSaw("dialog: 提示 / 是否退出游戏？");
        confirm("dialog ok");
    }

    @Test
    public void cancelledExitDoesNothing() throws Exception {
        launch();
        start.command("exit");
        start.command("dialog cancel");
        assertFalse(saw("code=33"));
        assertFalse(start.game.isFinishing());
    }

    @Test
    public void closeSwitchOpensTheH5ExitPage() throws Exception {
        server.setSwitch("close", "1");
        launch();
        start.command("exit");
        assertSaw("dist/html/exit.html");
        confirm("page exitGame");
    }
}
