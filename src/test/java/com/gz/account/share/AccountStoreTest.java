package com.gz.account.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gz.account.share.bean.UserBean;
import com.gz.account.share.bean.UserNumberBean;
import com.gz.account.share.constants.ASLConstant;
import com.gz.account.share.helper.XmlSecuritySharedPreference;
import com.gz.account.share.manager.UserFileManager;
import com.gz.account.share.manager.UserNumberFileManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 14 the account store. */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String shared;

    public AccountStoreTest() throws Exception {
        shared = Files.createTempDirectory("shared").toString();
    }

    /** A new manager instance, as a fresh start of the app gives. */
    private static <T> T fresh(Class<T> type) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            if (field.getType() == type) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        return type.cast(type.getMethod("getInstance").invoke(null));
    }

    private static UserBean user(String name, String password) {
        UserBean user = new UserBean();
        user.setUsername(name);
        user.setPassword(password);
        user.setType("1");
        user.setSessionId("s-" + name);
        user.setId(name.length());
        return user;
    }

    @Test
    public void savedUsersSurviveAFreshInitNewestFirst() throws Exception {
        UserFileManager manager = fresh(UserFileManager.class);
        manager.init(context, shared);
        manager.saveUserBean(user("amy", "1"));
        manager.saveUserBean(user("bob", "2"));
        manager.saveUserBean(user("amy", "3"));
        manager = fresh(UserFileManager.class);
        manager.init(context, shared);
        assertEquals("amy", manager.getUserForLastLogin().getUsername());
        assertEquals("3", manager.getUserForLastLogin().getPassword());
        String cache = manager.getCache();
        String amy = "\"username\":\"amy\"";
        assertTrue(cache, cache.indexOf(amy) < cache.indexOf("bob") && cache.indexOf(amy) == cache.lastIndexOf(amy));
        String file = new String(Files.readAllBytes(new File(shared, ASLConstant.ASLConfig.FILE_LOGIN + ".xml").toPath()));
        assertFalse("kept encrypted", file.contains("amy"));
    }

    @Test
    public void fileLeftInTheOldFolderIsMergedAndDeleted() throws Exception {
        String old = context.getExternalFilesDir(ASLConstant.ASLConfig.SAVE_PATH).getPath();
        new XmlSecuritySharedPreference(context, old, ASLConstant.ASLConfig.FILE_LOGIN, Context.MODE_PRIVATE).edit()
                .putString("accountInfor", "{\"Accounts\":\"[{\\\"username\\\":\\\"cat\\\",\\\"password\\\":\\\"9\\\",\\\"type\\\":\\\"1\\\",\\\"sessionId\\\":\\\"s\\\",\\\"id\\\":3}]\",\"count\":1}")
                .commit();
        UserFileManager manager = fresh(UserFileManager.class);
        manager.init(context, shared);
        assertEquals("cat", manager.getUserForLastLogin().getUsername());
        assertFalse(new File(old, ASLConstant.ASLConfig.FILE_LOGIN + ".xml").exists());
        manager = fresh(UserFileManager.class);
        manager.init(context, shared);
        assertEquals("cat", manager.getUserForLastLogin().getUsername());
    }

    @Test
    public void deletedUserIsGoneAfterAFreshInit() throws Exception {
        UserFileManager manager = fresh(UserFileManager.class);
        manager.init(context, shared);
        manager.saveUserBean(user("amy", "1"));
        manager.saveUserBean(user("bob", "2"));
        manager.deleteUser("bob");
        manager = fresh(UserFileManager.class);
        manager.init(context, shared);
        assertFalse(manager.getCache().contains("bob"));
        assertEquals("amy", manager.getUserForLastLogin().getUsername());
    }

    @Test
    public void numberUsersAreReplacedAndDeleted() throws Exception {
        UserNumberFileManager manager = fresh(UserNumberFileManager.class);
        manager.initUserNumberFileManager(context, shared);
        for (String[] pair : new String[][]{{"138", "1"}, {"139", "2"}, {"138", "3"}}) {
            UserNumberBean user = new UserNumberBean();
            user.setUsername(pair[0]);
            user.setPassword(pair[1]);
            manager.saveUserNumberBean(user);
        }
        manager = fresh(UserNumberFileManager.class);
        manager.initUserNumberFileManager(context, shared);
        assertEquals("3", manager.getUserForLastLogin().getPassword());
        manager.deleteUser("138");
        manager = fresh(UserNumberFileManager.class);
        manager.initUserNumberFileManager(context, shared);
        assertEquals("139", manager.getUserForLastLogin().getUsername());
        assertFalse(manager.getCache().contains("138"));
    }
}
