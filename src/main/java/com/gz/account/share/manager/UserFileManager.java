/*
 * Keeps the list of saved login accounts in memory and persists it as one JSON text under
 * LOGININFO_KEY, in an XmlSecuritySharedPreference file named FILE_LOGIN. init must run first: it
 * loads the share-path file, then merges in and deletes any older copy from the app's external
 * files dir, and writes back if that merge found data. The list is kept newest-first, so
 * getUserForLastLogin reads index 0. saveUserBean and deleteUser change the list and then rewrite
 * the whole file through saveUserBeans and saveToSharePath. The helper setup also writes the
 * shared global ASLConstant.FILE_PATH.
 */
package com.gz.account.share.manager;

import static com.gz.account.share.constants.ASLConstant.LOG_TAG;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.gz.account.share.bean.UserBean;
import com.gz.account.share.constants.ASLConstant;
import com.gz.account.share.helper.XmlSecuritySharedPreference;
import com.gz.account.share.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类作用：管理所有用户信息
 */

public class UserFileManager {

    private static final int DATA_FROM_APP_CACHE = 1;

    private static final int DATA_FROM_SD_CARD = 2;

    private final String mClassName = this.getClass().getSimpleName();

    private static UserFileManager mUFManager;

    private int mReadandSaveType = DATA_FROM_SD_CARD;

    /**
     * Directory of the shared login file. init sets it, and initXmlFileHelper creates the
     * directory if it is missing.
     */
    private String mShareFilePath;

    private Context mContext;

    /**
     * Built from mShareFilePath on the first read or save, then reused; a later init call does not
     * rebuild it.
     */
    protected XmlSecuritySharedPreference mXmlFileHelper;

    /**
     * Saved accounts with the most recent login at index 0. It is null until init runs, and
     * getCache and deleteUser use it without a null check.
     */
    private List<UserBean> fUsersList;

    /**
     * Set when init merged an older copy, so that init writes the merged list back once.
     */
    private boolean isNeedSave = false;

    private UserFileManager() {

    }

    public static UserFileManager getInstance() {

        if (null == mUFManager) {
            synchronized (UserFileManager.class) {
                if (null == mUFManager) {
                    mUFManager = new UserFileManager();
                }
            }
        }
        return mUFManager;
    }

    /**
     * Order matters here. The share-path read assigns a fresh list, so it must come before the
     * merge, or the merged old entries would be overwritten.
     */
    public void init(@NonNull Context context, String path) {
        this.mContext = context;
        isNeedSave = false;

        this.mShareFilePath = path;
        fUsersList = new ArrayList<>();

        readUserBeanFromExternalFilesDir(context);


        // The older copy is only merged and deleted when the share path is non-empty and does not
        // contain this app's package name.
        if (!TextUtils.isEmpty(path) && !path.contains(context.getPackageName())) {
            File curDir = context.getExternalFilesDir(ASLConstant.ASLConfig.SAVE_PATH);
            if (curDir != null) {
                readUserBeanFromExternalFilesDir(context, curDir.getPath());
            }
        }
        if (isNeedSave) {
            saveUserBeans();
            isNeedSave = false;
        }
    }

    private void readUserBeanFromExternalFilesDir(Context context) {
        LogUtils.i("从" + mShareFilePath + File.separator + ASLConstant.ASLConfig.FILE_LOGIN + ".xml中读取用户信息");
        if (mXmlFileHelper == null) {
            initXmlFileHelper(context);
        }
        String accountInfor = mXmlFileHelper.getString(ASLConstant.ASLConfig.LOGININFO_KEY, null);
        fUsersList = analysisAccountInfor(accountInfor);
    }

    /**
     * Merges the copy at path into fUsersList by username. Current entries win and missing ones
     * are appended, so current [a, b] plus old [b, c] gives [a, b, c].
     */
    private void readUserBeanFromExternalFilesDir(Context context, String path) {
        LogUtils.i("从" + path + File.separator + ASLConstant.ASLConfig.FILE_LOGIN + ".xml中读取用户信息");
        XmlSecuritySharedPreference oldPreferences = new XmlSecuritySharedPreference(context, path,
                ASLConstant.ASLConfig.FILE_LOGIN, Context.MODE_PRIVATE);
        if (oldPreferences.getXmlSharedPreferences() != null) {
            String accountInfor = oldPreferences.getString(ASLConstant.ASLConfig.LOGININFO_KEY, null);
            if (!TextUtils.isEmpty(accountInfor) && accountInfor.length() > 0) {
                if (fUsersList != null) {
                    for (UserBean oldUser : analysisAccountInfor(accountInfor)) {
                        boolean saved = false;
                        for (UserBean user : fUsersList) {
                            saved = saved || user.getUsername().equals(oldUser.getUsername());
                        }
                        if (!saved) {
                            fUsersList.add(oldUser);
                        }
                    }
                } else {
                    fUsersList = analysisAccountInfor(accountInfor);
                }
                // Set whenever the old copy held any text, even if every user in it was already
                // present.
                isNeedSave = true;
            }
            // The old file is deleted once its preferences opened, even when it held no accounts.
            File accountSaveFile = new File(path, ASLConstant.ASLConfig.FILE_LOGIN + ".xml");
            boolean deleted = accountSaveFile.delete();
            Log.w(LOG_TAG, "文件路径：：" + accountSaveFile.getAbsolutePath()+"\n是否删除："+deleted);
        }
    }


    /**
     * Creates the share directory if needed and publishes it in ASLConstant.FILE_PATH. The
     * three-argument helper constructor takes no directory, unlike the four-argument one used for
     * old copies.
     */
    private void initXmlFileHelper(Context context) {
        File fileDir = new File(mShareFilePath);
        if (!fileDir.exists()) {
            boolean mkdirs = fileDir.mkdirs();
            Log.w(LOG_TAG,fileDir + " >> 不存在，需要创建,创建结果：" + mkdirs);
        }
        ASLConstant.FILE_PATH = mShareFilePath;
        mXmlFileHelper = new XmlSecuritySharedPreference(context, ASLConstant.ASLConfig.FILE_LOGIN, Context.MODE_PRIVATE);
    }

    /**
     * @param accountInfor 读取的用户信息字符串
     * @return 用户信息list
     */
    private List<UserBean> analysisAccountInfor(String accountInfor) {
        List<UserBean> userList = new ArrayList<>();
        if (TextUtils.isEmpty(accountInfor)) {
            Log.w(LOG_TAG, "analysisAccountInfor >> accountInfor 为空");
        } else {
            try {
                JSONObject info = new JSONObject(accountInfor);
                String accounts = info.getString("Accounts");
                // The count value is unused, but a missing or non-integer count throws, and the
                // whole text then yields an empty list.
                info.getInt("count");
                // Accounts holds the array as text, matching saveUserBeans, which stores
                // listToJSString output as a string.
                JSONArray users = new JSONArray(accounts);
                for (int i = 0; i < users.length(); i++) {
                    String user = users.getString(i);
                    // Each entry is parsed on its own, so an entry with a missing field is skipped
                    // while the rest still load.
                    try {
                        JSONObject userData = new JSONObject(user);
                        UserBean userBean = new UserBean();
                        userBean.setUsername(userData.getString("username"));
                        userBean.setPassword(userData.getString("password"));
                        userBean.setType(userData.getString("type"));
                        userBean.setSessionId(userData.getString("sessionId"));
                        userBean.setId(userData.getInt("id"));
                        userList.add(userBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.i("解析出来的用户信息：", userList.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userList;
    }

    private void saveUserBeans() {
        Log.i(LOG_TAG, "saveUserBeans start");
        try {
            String bString = listToJSString();
            JSONObject info = new JSONObject();
            // The array is stored double-encoded; two users give
            // {"Accounts":"[{...},{...}]","count":2}.
            info.put("Accounts", bString);
            info.put("count", fUsersList.size());
            saveToSharePath(ASLConstant.ASLConfig.LOGININFO_KEY, info.toString());
            LogUtils.d("", "count:" + fUsersList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(LOG_TAG, "saveUserBeans end");
    }

    /**
     * Writes one key to the shared file. An empty key is only logged, and any failure, including a
     * null helper when no context is known, is only printed.
     */
    private void saveToSharePath(String key, String value) {
        try {
            Log.i(LOG_TAG, mClassName + " >> saveTOSDCard start");
            LogUtils.i("saveToSharePath start"+"\nkey:"+key);
            if (TextUtils.isEmpty(key)) {
                LogUtils.e("key 不能为空");
            } else {
                if (mXmlFileHelper == null) {
                    if (mContext != null) {
                        initXmlFileHelper(mContext);
                    }
                }
                XmlSecuritySharedPreference.SecurityEditor securityEditor = mXmlFileHelper.edit();
                securityEditor.putString(key, value);
                securityEditor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each user's five fields into a JSON object, joins the objects with commas and wraps
     * them in brackets; an empty list gives "[]". A field that fails to put leaves that object
     * partial.
     */
    private String listToJSString() {
        StringBuilder sBuilder = new StringBuilder();
        for (int index = 0; index < fUsersList.size(); index++) {
            UserBean userBean = fUsersList.get(index);
            JSONObject userObject = new JSONObject();
            try {
                userObject.put("username", userBean.getUsername());
                userObject.put("password", userBean.getPassword());
                userObject.put("type", userBean.getType());
                userObject.put("sessionId", userBean.getSessionId());
                userObject.put("id", userBean.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (index < fUsersList.size() - 1) {
                sBuilder.append(userObject.toString() + ",");
            } else {
                sBuilder.append(userObject.toString());
            }
        }
        return "[" + sBuilder.toString() + "]";
    }

    /**
     * Keeps usernames unique and the list newest-first. A matching entry is removed, the new one
     * goes to index 0, and the whole list is rewritten.
     */
    public void saveUserBean(UserBean user) {
        if (user == null) {
            LogUtils.e("user is null");
            return;
        }
        if (fUsersList != null && fUsersList.size() > 0) {
            UserBean sUser = null;
            for (UserBean userBean : fUsersList) {
                if (userBean.getUsername().equals(user.getUsername())) {
                    sUser = userBean;
                    break;
                }
            }
            if (sUser != null) {
                fUsersList.remove(sUser);
            }
            fUsersList.add(0, user);
        } else {
            if (fUsersList == null) {
                fUsersList = new ArrayList<>();
            }
            fUsersList.add(user);
        }
        saveUserBeans();
    }

    /**
     * Returns index 0, the last saved user, or null when the list is empty or init has not run.
     */
    public UserBean getUserForLastLogin() {
        Log.d(LOG_TAG, mClassName + " >>> getUserForLastLogin() start");
        UserBean bean = null;
        if (fUsersList != null && fUsersList.size() > 0) {
            LogUtils.i("用户信息", fUsersList.get(0));
            bean = fUsersList.get(0);
        }else {
            Log.w(LOG_TAG, "UserFileManager -> getUserForLastLogin() >>> 用户信息为空");
        }
        return bean;
    }

    /**
     * Returns only the array text, without the Accounts/count wrapper that is stored.
     */
    public String getCache() {
        Log.d(LOG_TAG, mClassName + " >> getCache() start");
        return listToJSString();
    }

    /**
     * Removes the first entry whose username matches exactly, then rewrites the file even when
     * nothing matched.
     */
    public void deleteUser(String account) {
        Log.d(LOG_TAG, mClassName + " >> deleteUser start\n account:" + account);
        UserBean sUser = null;
        for (UserBean userBean : fUsersList) {
            if (userBean.getUsername().equals(account)) {
                sUser = userBean;
                break;
            }
        }
        if (sUser != null) {
            fUsersList.remove(sUser);
        }
        saveUserBeans();
    }
}
