/*
 * Runs under Robolectric as a test that exercises the account store end to end. It builds an
 * "accounts" folder, initializes the user manager and the number manager on that same folder, and
 * saves two users and one number entry. It then prints the last-login lookups and the user cache
 * before and after deleting one user. Each manager gets its init call before any save on it.
 */
package example;

import android.content.Context;

import com.gz.account.share.bean.UserBean;
import com.gz.account.share.bean.UserNumberBean;
import com.gz.account.share.manager.UserFileManager;
import com.gz.account.share.manager.UserNumberFileManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account store in a few lines: mvn -q test-compile exec:java -Dexec.args=example.AccountStoreExample */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // The folder sits beside the cache directory, as a child of the cache directory's parent.
        String folder = new File(context.getCacheDir().getParentFile(), "accounts").getPath();

        UserFileManager users = UserFileManager.getInstance();
        users.init(context, folder);
        // Users are saved in order, amy then bob, each with a password and session id built from
        // the name, e.g. "pw-amy" and "session-amy".
        for (String name : new String[]{"amy", "bob"}) {
            UserBean user = new UserBean();
            user.setUsername(name);
            user.setPassword("pw-" + name);
            user.setType("1");
            user.setSessionId("session-" + name);
            users.saveUserBean(user);
        }
        UserNumberFileManager numbers = UserNumberFileManager.getInstance();
        numbers.initUserNumberFileManager(context, folder);
        UserNumberBean number = new UserNumberBean();
        number.setUsername("13800000000");
        number.setPassword("pw");
        numbers.saveUserNumberBean(number);

        System.out.println("last login: " + users.getUserForLastLogin().getUsername());
        System.out.println("cache: " + users.getCache());
        users.deleteUser("amy");
        System.out.println("after deleting amy: " + users.getCache());
        System.out.println("last number user: " + numbers.getUserForLastLogin().getUsername());
    }
}
