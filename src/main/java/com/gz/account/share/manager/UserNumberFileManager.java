/*
 * Keeps a second, separate list of sensitive accounts and persists it as JSON text under
 * LOGININFO_KEY, in an XmlSecuritySharedPreference file named FILE_LOGIN_NUMBER in the share path.
 * initUserNumberFileManager must be called first: it loads the share-path file, merges in and
 * deletes an older copy from the app's external files dir when the share path lies elsewhere, and
 * saves if that found data. The list is newest-first, so getUserForLastLogin reads index 0.
 * saveUserNumberBean and deleteUser change it in memory and then rewrite the whole file, and
 * getCache returns the array text.
 */
package com.gz.account.share.manager;

import static com.gz.account.share.constants.ASLConstant.LOG_TAG;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.gz.account.share.bean.UserNumberBean;
import com.gz.account.share.constants.ASLConstant;
import com.gz.account.share.helper.XmlSecuritySharedPreference;
import com.gz.account.share.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类作用：保存所有用户信息管理类 这里是用于敏感账户的
 */

public class UserNumberFileManager {

    private static final String CLASS_NAME = "UserNumberFileManager->";

    private static UserNumberFileManager instance;

    /**
     * Sensitive accounts with the newest at index 0. initUserNumberFileManager must run first,
     * since saving and getCache iterate this list without a null check.
     */
    private List<UserNumberBean> mUsersNumberBeanList;

    private String mShareFilePath;

    private Context mContext;

    /**
     * Helper for FILE_LOGIN_NUMBER under the share path, built on the first read or save.
     */
    private XmlSecuritySharedPreference mXmlPreferences;

    /**
     * Set when an old copy with data was merged, so the merged list is saved once during init.
     */
    private boolean isNeedSave;

    public static UserNumberFileManager getInstance() {
        if (null == instance) {
            synchronized (UserNumberFileManager.class) {
                if (null == instance) {
                    instance = new UserNumberFileManager();
                }
            }
        }
        return instance;
    }

    private UserNumberFileManager() {

    }

    /**
     * Resets the list and the flag before reading, so a repeated call reloads from disk instead of
     * adding to the earlier list.
     */
    public void initUserNumberFileManager(Context context,String shareFilePath) {
        Log.i(LOG_TAG, CLASS_NAME +"initUserNumberFileManager() >> start");
        this.mContext = context;
        mUsersNumberBeanList = new ArrayList<>();
        mShareFilePath = shareFilePath;
        isNeedSave = false;

         readUserNumberFromPath();

        Log.i(LOG_TAG, CLASS_NAME + "initUserNumberFileManager() >> end");
    }

    private void initXmlFileHelper(Context context) {
        File fileDir = new File(mShareFilePath);
        if (!fileDir.exists()) {
            boolean mkdirs = fileDir.mkdirs();
            Log.w(LOG_TAG,fileDir + " >> 不存在，需要创建,创建结果：" + mkdirs);
        }
        ASLConstant.FILE_PATH = mShareFilePath;
        mXmlPreferences = new XmlSecuritySharedPreference(context, ASLConstant.ASLConfig.FILE_LOGIN_NUMBER, Context.MODE_PRIVATE);
    }

    /**
     * Reads the share-path file first, then merges an older copy when the share path lacks the
     * package name, and saves once if the merge found text.
     */
    private void readUserNumberFromPath() {
        Log.i(LOG_TAG, CLASS_NAME +"readUserNumberFromPath() >> sdcard 数据");
        if (mXmlPreferences == null) {
            initXmlFileHelper(mContext);
        }
        readUserNumberBeanFromPath();

        if (!TextUtils.isEmpty(mShareFilePath) && !mShareFilePath.contains(mContext.getPackageName())) {
            File curDir = mContext.getExternalFilesDir(ASLConstant.ASLConfig.SAVE_PATH);
            if (curDir != null) {
                readUserNumberBeanFromExternalFilesDir(mContext, curDir.getPath());
            }
        }
        if (isNeedSave) {
            saveUserNumberBeans();
            isNeedSave = false;
        }
    }

    /**
     * Merges the copy at path by username. Current entries win and missing ones are appended, so
     * current [a, b] plus old [b, c] gives [a, b, c].
     */
    private void readUserNumberBeanFromExternalFilesDir(Context context, String path) {
        LogUtils.i("从" + mShareFilePath + File.separator + ASLConstant.ASLConfig.FILE_LOGIN_NUMBER + ".xml中读取用户信息");
        XmlSecuritySharedPreference oldPreferences = new XmlSecuritySharedPreference(context, path,
                ASLConstant.ASLConfig.FILE_LOGIN_NUMBER, Context.MODE_PRIVATE);
        if (oldPreferences.getXmlSharedPreferences() != null) {
            String accountInfor = oldPreferences.getString(ASLConstant.ASLConfig.LOGININFO_KEY, null);
            if (!TextUtils.isEmpty(accountInfor) && accountInfor.length() > 0) {
                if (mUsersNumberBeanList != null) {
                    for (UserNumberBean oldUser : analysisAccountInfor(accountInfor)) {
                        boolean saved = false;
                        for (UserNumberBean user : mUsersNumberBeanList) {
                            saved = saved || user.getUsername().equals(oldUser.getUsername());
                        }
                        if (!saved) {
                            mUsersNumberBeanList.add(oldUser);
                        }
                    }
                } else {
                    mUsersNumberBeanList = analysisAccountInfor(accountInfor);
                }
                isNeedSave = true;
            }
            // The old file is removed once its preferences opened, whether or not it held
            // accounts; the delete result is not checked.
            File accountSaveFile = new File(path, ASLConstant.ASLConfig.FILE_LOGIN_NUMBER + ".xml");
            accountSaveFile.delete();
        }
    }

    private void readUserNumberBeanFromPath() {
        Log.i(LOG_TAG, CLASS_NAME + "readUserNumberBeanFromPath >> start");
        if (mXmlPreferences == null) {
            initXmlFileHelper(mContext);
        }
        String accountInfor = mXmlPreferences.getString(ASLConstant.ASLConfig.LOGININFO_KEY, null);
        // A missing key leaves the list as it is, which is empty after init. Otherwise the list's
        // contents are replaced by the parsed entries.
        if (accountInfor == null) {
            LogUtils.w("sdcard中" + ASLConstant.ASLConfig.FILE_LOGIN_NUMBER + ".xml ", "没有相关的用户信息");
        } else {
            if (mUsersNumberBeanList == null) {
                mUsersNumberBeanList = new ArrayList<>();
            }

            if (mUsersNumberBeanList.size() != 0) {
                mUsersNumberBeanList.clear();
            }
            mUsersNumberBeanList.addAll(analysisAccountInfor(accountInfor));
            Log.i(LOG_TAG, CLASS_NAME + "readUserNumberBeanFromPath >> end");
        }
    }


    /**
     * 从文件中读取到的用户解析
     *
     * @param accountInfor 用户信息文本
     */
    private List<UserNumberBean> analysisAccountInfor(String accountInfor) {
        List<UserNumberBean> beanList = new ArrayList<>();
        if (!TextUtils.isEmpty(accountInfor)) {
            try {
                JSONObject info = new JSONObject(accountInfor);
                String accounts = info.getString("Accounts");
                // count must be present as an integer or the parse fails, though its value is
                // never used.
                info.getInt("count");
                JSONArray users = new JSONArray(accounts);
                // Gson maps each entry's text onto UserNumberBean. Any exception ends the loop,
                // and the entries already added stay in the returned list.
                Gson gson = new Gson();
                LogUtils.d("读取的数据：", String.valueOf(users.length()));
                for (int i = 0; i < users.length(); i++) {
                    String user = users.getString(i);
                    beanList.add(gson.fromJson(user, UserNumberBean.class));
                }
                LogUtils.i("从sdcard中读取" + ASLConstant.ASLConfig.FILE_LOGIN_NUMBER + ".xml用户数据", beanList != null ? beanList.toString() : "null");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return beanList;
    }

    /**
     * Moves or adds the user to index 0, dropping an older entry with the same username, then
     * rewrites the file. A null user is only logged.
     */
    public void saveUserNumberBean(UserNumberBean user) {
        if (user != null) {
            UserNumberBean sUser = null;
            for (UserNumberBean userNumber : mUsersNumberBeanList) {
                if (userNumber.getUsername().equals(user.getUsername())) {
                    sUser = userNumber;
                    break;
                }
            }
            if (sUser != null) {
                mUsersNumberBeanList.remove(sUser);
            }
            mUsersNumberBeanList.add(0, user);
            saveUserNumberBeans();
        } else {
            Log.e(LOG_TAG, "class name:" + UserNumberFileManager.class.getSimpleName());
        }

    }

    /**
     * Returns index 0, the latest saved account, or null when the list is null or empty.
     */
    public UserNumberBean getUserForLastLogin() {
        UserNumberBean bean = null;
        if (null == mUsersNumberBeanList || mUsersNumberBeanList.size() <= 0) {
            LogUtils.w("用户数据为空");
        } else {
            Log.d(LOG_TAG, "getUserForLastLogin");
            LogUtils.i("getUserForLastLogin -> 最新一条用户数据", mUsersNumberBeanList.get(0));
            bean = mUsersNumberBeanList.get(0);
        }
        return bean;
    }

    /**
     * A null or empty list is only logged and no save happens. Otherwise the first exact username
     * match is removed and the file is rewritten, even if nothing matched.
     */
    public void deleteUser(String account) {
        Log.d(LOG_TAG, "UserNumberFileManager->deleteUser() start >> account:" + account);
        UserNumberBean sUser = null;
        if (null == mUsersNumberBeanList || mUsersNumberBeanList.size() <= 0) {
            Log.e(LOG_TAG, "UserNumberFileManager->deleteUser() error: >> 用户信息为空");
        } else {
            for (UserNumberBean userNumber : mUsersNumberBeanList) {
                if (userNumber.getUsername().equals(account)) {
                    sUser = userNumber;
                    break;
                }
            }
            if (sUser != null) {
                mUsersNumberBeanList.remove(sUser);
            }
            saveUserNumberBeans();
        }

        Log.d(LOG_TAG, "UserNumberFileManager->deleteUser() end >> delete account:" + account);
    }

    /**
     * Returns only the array text, without the Accounts/count wrapper that is stored.
     */
    public String getCache() {
        Log.d(LOG_TAG, "getCache");
        return listToJSString();
    }

    /**
     * Stores the list double-encoded as {"Accounts":"[...]","count":n}. If a put fails, whatever
     * the object already holds is still written.
     */
    private void saveUserNumberBeans() {
        LogUtils.i("saveUserNumberBeans() start");
        String bString = listToJSString();
        JSONObject info = new JSONObject();
        try {
            info.put("Accounts", bString);
            info.put("count", mUsersNumberBeanList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mXmlPreferences == null) {
            initXmlFileHelper(mContext);
        }
        XmlSecuritySharedPreference.SecurityEditor securityEditor = mXmlPreferences.edit();
        // The editor is cleared before the single put, so the stored entry is replaced as a whole
        // rather than merged.
        securityEditor.clear();
        securityEditor.putString(ASLConstant.ASLConfig.LOGININFO_KEY, info.toString());
        securityEditor.commit();

        LogUtils.i("save UserNumberBean end");
    }

    /**
     * Writes only username and password for each user, joined with commas inside brackets. An
     * empty list gives "[]", and put failures are ignored.
     */
    private String listToJSString() {
        StringBuilder sBuilder = new StringBuilder();
        for (int index = 0; index < mUsersNumberBeanList.size(); index++) {
            UserNumberBean userNumber = mUsersNumberBeanList.get(index);
            JSONObject userObject = new JSONObject();
            try {
                userObject.put("username", userNumber.getUsername());
                userObject.put("password", userNumber.getPassword());
            } catch (Exception e) {
            }
            if (index < mUsersNumberBeanList.size() - 1) {
                sBuilder.append(userObject.toString() + ",");
            } else {
                sBuilder.append(userObject.toString());
            }
        }
        return "[" + sBuilder.toString() + "]";
    }
}
