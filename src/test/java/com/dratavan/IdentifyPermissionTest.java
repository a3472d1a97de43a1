/*
 * Checks that the real-name page opens only for a logged-in user who is not yet verified, and that
 * a channel notice can mark the user verified. Also covers the permission request step, which can
 * hold back init depending on the YQ_REQUEST_PERMISSION meta-data value.
 */
package com.dratavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.yq.fm.sdk.YQFMGameCenter;
import com.yq.fm.sdk.yqmw.YQFMIdentify;
import com.yq.sdk.common.constant.YQConstant;
import com.yq.sdk.user.YQUserCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 9 real name, job 10 permissions. */
public class IdentifyPermissionTest extends GameHost {

    @Test
    public void identifyOpensThePageOnlyForALoggedInUser() throws Exception {
        launch();
        // Before login, the identify command opens no page.
        start.command("identify");
        assertFalse(saw("identify.html"));
        login(false);
        start.command("identify");
        assertSaw("dist/html/identify.html");
    }

    @Test
    public void noticeMarksTheUserVerified() throws Exception {
        launch();
        login(false);
        // A non-boolean isRealName is ignored and leaves openRealName null; a true flag sets it to
        // "0".
        YQFMGameCenter.noticeChannelIdentifyInfo("{\"isRealName\":\"yes\"}");
        assertNull(YQUserCenter.getInstance().getYQUser().getOpenRealName());
        YQFMGameCenter.noticeChannelIdentifyInfo("{\"isRealName\":true,\"isAdult\":true}");
        assertEquals("0", YQUserCenter.getInstance().getYQUser().getOpenRealName());
        // A verified user gets a notice dialog instead of the page.
        start.command("identify");
        assertSaw("dialog: 温馨提示 / 您已经实名了。");
        assertFalse(saw("identify.html"));
        YQFMIdentify identify = new YQFMIdentify(start.game);
        // YQFMIdentify claims only the notice method, not login.
        assertTrue(identify.isSupportMethod("noticeChannelIdentifyInfo"));
        assertFalse(identify.isSupportMethod("login"));
    }

    @Test
    public void grantedPermissionsLetInitFinish() throws Exception {
        start.setMetaData("YQ_REQUEST_PERMISSION", 1);
        launch();
        assertSaw("activity started: PermissionActivity");
        // The trailing comma keeps this from matching longer codes that begin with 1; init must
        // wait for the permission answer.
        assertFalse(saw("code=1,"));
        assertTrue(YQFMGameCenter.chanelNeedPermission().contains("android.permission.READ_PHONE_STATE"));
        start.command("permissions grant");
        assertSaw("onResult(); code=1");
        assertTrue(YQFMGameCenter.chanelNeedPermission().isEmpty());
    }

    @Test
    public void permissionsDeniedTwiceEndInTheClosingDialog() throws Exception {
        start.setMetaData("YQ_REQUEST_PERMISSION", 2);
        launch();
        start.command("permissions deny");
        // With value 2, the first denial asks again, so PermissionActivity starts twice before the
        // second denial ends in the closing dialog.
        assertEquals(2, start.out.stream().filter(line -> line.equals("activity started: PermissionActivity")).count());
        start.command("permissions deny");
        assertSaw("dialog: 温馨提示 / 由于游戏缺少相关权限的授权");
        assertFalse(saw("code=1,"));
    }

    @Test
    public void settingsPermissionIsNotAskedFor() throws Exception {
        List<String> others = new ArrayList<>(Arrays.asList(YQConstant.PERMISSIONS));
        // Every permission except SYSTEM_ALERT_WINDOW is granted, which shows that this one is
        // never requested and does not block init.
        others.remove(Manifest.permission.SYSTEM_ALERT_WINDOW);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(others.toArray(new String[0]));
        start.setMetaData("YQ_REQUEST_PERMISSION", 2);
        launch();
        assertSaw("onResult(); code=1");
        assertFalse(saw("PermissionActivity"));
        assertFalse(saw("温馨提示"));
    }
}
