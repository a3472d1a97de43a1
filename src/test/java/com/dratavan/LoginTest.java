package com.dratavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yq.sdk.user.YQUserCenter;

import org.junit.Test;

/** Job 2 login, job 3 logout, job 4 switch account, job 8 floating menu. */
public class LoginTest extends GameHost {

    @Test
    public void loginIsVerifiedAndReachesUnity() throws Exception {
        launch();
        login(false);
        assertSaw("dist/html/first_login.html");
        assertSaw("onResult(); code=4");
        assertSaw("UnitySendMessage Game onLoginSuccess {\"uid\":100001,\"isSwitch\":false,\"extension\":\"{\\\"sessionId\\\":\\\"s-1\\\"");
        assertSaw("\"token\":\"");
        assertSaw("floating button: shown");
        assertEquals(1, server.getCount("/fm/verify"));
    }

    @Test
    public void failedLoginsReachUnityOrToast() throws Exception {
        launch();
        start.command("login");
        start.command("page loginFail");
        assertSaw("onResult(); code=5");
        assertSaw("toast: 登录失败！");
        assertSaw("UnitySendMessage Game onLoginFailure 登录失败");

        server.setFrameworkAppKey("another key");
        start.out.clear();
        start.command("login");
        start.command("page login " + String.format(USER, false));
        assertSaw("toast: 登录失败！");
        assertFalse(saw("onLoginSuccess"));
    }

    @Test
    public void touristWhoDeclinesIsLoggedOut() throws Exception {
        launch();
        login(true);
        assertSaw("dialog: 温馨提示 / 您目前使用的是游客账号");
        start.command("dialog cancel");
        assertFalse(saw("onResult(); code=4"));
        assertTrue(YQUserCenter.getInstance().isLogout);
        assertEquals(null, YQUserCenter.getInstance().getYQUser());
    }

    @Test
    public void loginBeforeInitEndsIsReplayed() throws Exception {
        start.launch();
        start.game.login();
        start.settle();
        assertSaw("onResult(); code=1");
        assertSaw("activity started: UserContainerActivity");
    }

    @Test
    public void noNetworkGivesCodeZeroOnly() throws Exception {
        launch();
        start.command("network off");
        int lines = start.out.size();
        start.command("login");
        assertEquals("log: onResult(); code=0, msg=当前网络不可用", start.out.get(lines + 1));
        assertEquals(lines + 2, start.out.size());
    }

    @Test
    public void logoutReachesUnityAndTheNextLoginSkipsTheFirstPage() throws Exception {
        launch();
        login(false);
        start.command("logout");
        assertSaw("onResult(); code=8");
        assertSaw("UnitySendMessage Game onLogout");
        assertSaw("floating button: hidden");
        start.command("login");
        assertSaw("dist/index.html");
    }

    @Test
    public void touristSwitchFromTheUserCenterLogsOut() throws Exception {
        launch();
        login(false);
        start.command("menu 0");
        assertSaw("dist/html/big_usercenter.html");
        start.command("page switchLogin " + String.format(USER, true));
        assertSaw("dialog: 温馨提示 / 您目前使用的是游客账号");
        start.command("dialog ok");
        assertSaw("onResult(); code=8");
        assertSaw("UnitySendMessage Game onLogout");
    }

    @Test
    public void menuItemsFollowTheirSwitches() throws Exception {
        server.setSwitch("community", "0");
        launch();
        login(true);
        start.command("dialog ok");
        start.command("menu 0");
        assertSaw("dist/html/big_usercenter.html?user=true");
        start.command("back");
        start.command("menu 1");
        assertSaw("toast: 敬请期待~");
        start.command("menu 2");
        assertSaw("dist/html/customer.html");
        start.command("back");
        start.command("menu 3");
        assertSaw("floating button: hidden");
        int lines = start.out.size();
        start.stack.get(0).pause();
        start.stack.get(0).resume();
        start.settle();
        assertFalse(start.out.subList(lines, start.out.size()).contains("floating button: shown"));
    }
}
