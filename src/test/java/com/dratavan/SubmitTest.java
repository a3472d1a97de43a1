package com.dratavan;

import static org.junit.Assert.assertEquals;

import com.unity3d.player.UnityPlayer;
import com.yq.fm.sdk.bean.UserExtraData;
import com.yq.fm.sdk.subData.YQFMSubmitData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Job 6 role data report. */
public class SubmitTest extends GameHost {

    @Test
    public void roleReportIsSignedAndCarriesTheToken() throws Exception {
        launch();
        start.command("submit");
        login(false);
        start.command("submit");
        List<Map<String, String>> submits = server.submits();
        assertEquals(2, submits.size());
        assertEquals("createRole", submits.get(0).get("action"));
        assertEquals("1001_0", submits.get(0).get("roleID"));
        assertEquals("", submits.get(0).get("uToken"));
        String message = UnityPlayer.messages.get(0);
        String token = message.substring(message.indexOf("\"token\":\"") + 9, message.lastIndexOf('"'));
        assertEquals(token, submits.get(1).get("uToken"));
        assertSaw("SubmitExtraData is success ！{\"action\":\"createRole\",\"roleID\":\"1001_0\"");
    }

    @Test
    public void actionFollowsTheDataType() throws Exception {
        launch();
        for (int type = 1; type <= 6; type++) {
            UserExtraData data = new UserExtraData();
            data.setDataType(type);
            data.setRoleID("r" + type);
            YQFMSubmitData.submitData(data);
        }
        start.settle();
        Map<String, String> actions = new HashMap<>();
        for (Map<String, String> submit : server.submits()) {
            actions.put(submit.get("roleID"), submit.get("action"));
        }
        assertEquals("roleLogin", actions.get("r1"));
        assertEquals("createRole", actions.get("r2"));
        assertEquals("roleLogin", actions.get("r3"));
        assertEquals("roleUp", actions.get("r4"));
        assertEquals("logout", actions.get("r5"));
        assertEquals("vipUp", actions.get("r6"));
    }

    @Test
    public void refusedReportIsLoggedAsFailed() throws Exception {
        launch();
        server.setFrameworkAppKey("another key");
        start.command("submit");
        assertSaw("SubmitExtraData is fail ！1");
    }
}
